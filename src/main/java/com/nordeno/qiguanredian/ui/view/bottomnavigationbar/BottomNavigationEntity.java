/*
 * An immutable value holding one navigation item's label and the two drawable ids that
 * BottomNavigationBar switches between as the item is selected or deselected.
 */
package com.nordeno.qiguanredian.ui.view.bottomnavigationbar;

/**
 * 底部导航的一项：文字、选中图标、未选中图标
 */
public class BottomNavigationEntity {

    private String text;
    private int selectedIconRes;
    private int unselectedIconRes;

    public BottomNavigationEntity(String text, int selectedIconRes, int unselectedIconRes) {
        this.text = text;
        this.selectedIconRes = selectedIconRes;
        this.unselectedIconRes = unselectedIconRes;
    }

    public String getText() {
        return text;
    }

    public int getSelectedIconRes() {
        return selectedIconRes;
    }

    public int getUnselectedIconRes() {
        return unselectedIconRes;
    }
}
