/*
 * An empty loading fragment whose behavior all comes from BaseLoadingFragment.
 */
package com.nordeno.qiguanredian.ui.fragment;

import com.nordeno.qiguanredian.ui.fragment.base.BaseLoadingFragment;

public class ExposureIncomeFragment extends BaseLoadingFragment {
}
