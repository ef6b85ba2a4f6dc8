/*
 * Declares only a log tag; all behaviour comes from BaseTitleActivity.
 */
package com.nordeno.qiguanredian.ui.activity.user;

import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity;

public class WithdrawalsActivity extends BaseTitleActivity {

    private static final String TAG = "WithdrawalsActivity";
}
