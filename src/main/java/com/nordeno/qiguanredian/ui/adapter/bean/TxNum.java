package com.nordeno.qiguanredian.ui.adapter.bean;

/**
 * One withdrawal amount in yuan, and whether it is the chosen one.
 */
public class TxNum {

    private int num;
    private boolean check;

    public TxNum(int num, boolean check) {
        this.num = num;
        this.check = check;
    }

    public int getNum() {
        return num;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Only check changes after construction; TxNumAdapter sets it so that one amount stays chosen.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
