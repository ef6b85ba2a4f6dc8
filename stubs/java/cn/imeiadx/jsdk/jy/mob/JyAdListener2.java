// Stand-in for the JT (imeiadx) ad SDK, which no registry serves: the callbacks of an ad view.
package cn.imeiadx.jsdk.jy.mob;

public abstract class JyAdListener2 {

    public abstract void onADReceive();

    public abstract void onNoAD(String err);

    public abstract void onADExposure();

    public abstract void onADClicked();
}
