/*
 * Stand-in for MagicIndicator (not served by any registry): the bounds of one tab title, in the
 * coordinates of the indicator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Unlike the library's class, there are no content bounds here.
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
