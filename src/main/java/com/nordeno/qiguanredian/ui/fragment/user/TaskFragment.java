/*
 * Subclass of BaseLoadingFragment that adds no fields or behavior.
 */
package com.nordeno.qiguanredian.ui.fragment.user;

import com.nordeno.qiguanredian.ui.fragment.base.BaseLoadingFragment;

public class TaskFragment extends BaseLoadingFragment {

}
