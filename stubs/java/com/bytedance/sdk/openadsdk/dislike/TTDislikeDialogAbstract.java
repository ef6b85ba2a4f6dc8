// Stand-in for the Pangle (TT) ad SDK, which no registry serves: the base of an app's own dislike dialog.
package com.bytedance.sdk.openadsdk.dislike;

import android.app.Dialog;
import android.content.Context;

public abstract class TTDislikeDialogAbstract extends Dialog {

    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }
}
