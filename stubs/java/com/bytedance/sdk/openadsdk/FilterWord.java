// Stand-in for the Pangle (TT) ad SDK, which no registry serves: a dislike reason. The stand-in's ads have none.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
}
