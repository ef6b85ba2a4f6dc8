/*
 * Shows the game catalog screen. It initializes HXADGameH5 with the activity entrance type; when
 * init succeeds it loads the list interstitial or full-screen ad and fills the ListView with the
 * loaded sections, led by a recent-games section built from GameReport. onResume rebuilds the list
 * so games opened in the meantime appear in that section, and onDestroy frees the ads, notifies
 * cp_game_delegate and destroys HXADGameH5.
 */
package com.qq.e.o.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoAD;
import com.qq.e.o.domain.model.GameInfo;
import com.qq.e.o.game.data.Hxms;
import com.qq.e.o.game.interfaces.HXInterfaceGameInit;
import com.qq.e.o.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HXADActivityGameList extends Activity {
    private ListView lvGameList;
    private GameListAdapter gameListAdapter;

    private InterstitialAD ad_interstitial = null;
    private FullscreenVideoAD ad_fullscreen = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getIdByName(this,"hx_mini_game_list_activity","layout"));

        initViews();

        // The adapter is created only in initSuccess; before that, or after initFail, the list
        // stays empty and onResume skips refresh because gameListAdapter is null.
        HXADGameH5.getInstance().init(this, HXADConfig.ENTRANCE_TYPE.ACTIVITY, new HXInterfaceGameInit() {
            @Override
            public void initSuccess(String data) {
                openActivityListAD();

                gameListAdapter = new GameListAdapter(HXADActivityGameList.this,addRecentData());
                lvGameList.setAdapter(gameListAdapter);
            }

            @Override
            public void initFail() {
            }
        });
    }

    private void initViews() {
        ImageView ivBack = (ImageView) findViewById(Utils.getIdByName(this,"iv_return","id"));
        lvGameList = (ListView)findViewById(Utils.getIdByName(this,"lv_game","id"));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void openActivityListAD() {
        int adPosAndType = HXADGameH5.getInstance().getAdPosAndType(HXADGameH5.AD_POS.LIST_INSERT);
        if (adPosAndType == HXADConfig.AD_TYPE.INTERSTITIAL) {
            // The ad is only loaded here, with no listener, and is released in onDestroy.
            ad_interstitial = new InterstitialAD(this,null, HXADConfig.AD_COMPONENT.COMPONENT_GAME);
            ad_interstitial.loadAD();
        } else if (adPosAndType == HXADConfig.AD_TYPE.FULLSCREEN_VIDEO){
            ad_fullscreen = new FullscreenVideoAD(this,null, HXADConfig.AD_COMPONENT.COMPONENT_GAME);
            ad_fullscreen.loadAD();
        }
    }

    /**
     * Builds a new list on each call; when list_game is null it returns an empty list with no
     * recent section either.
     */
    private List<Hxms> addRecentData() {
        List<Hxms> allGameData = new ArrayList<>();
        List<Hxms> list_game = HXADGameH5.getInstance().list_game;
        if(list_game != null) {
            allGameData.addAll(list_game);
            Hxms firstData = genRecentGameData();
            if (firstData != null) {
                // Inserted at index 0, so GameListAdapter's position-0 ad container lands in the
                // recent section.
                allGameData.add(0,firstData);
            }
        }
        return allGameData;
    }

    private Hxms genRecentGameData(){
        // Stored ids are resolved against list_game; null from loadGameData means nothing is
        // stored, so no section is made.
        List<GameInfo> gameInfos = GameReport.loadGameData(this,HXADGameH5.getInstance().list_game);
        if(gameInfos==null) {
            return null;
        }
        Hxms hxms = new Hxms();
        hxms.setMn("最近在玩");
        hxms.setSt(0);
        hxms.setGs(gameInfos);
        return hxms;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(ad_interstitial != null) {
            ad_interstitial.destroy();
        }
        if(ad_fullscreen != null) {
            ad_fullscreen.destroy();
        }

        if(HXADGameH5.getInstance().cp_game_delegate != null){
            HXADGameH5.getInstance().cp_game_delegate.gameListClose();
        }

        // HXADGameH5 is destroyed after the delegate is notified, since the delegate is read from
        // that instance.
        HXADGameH5.getInstance().destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(gameListAdapter!=null) {
            gameListAdapter.refresh(addRecentData());
        }
    }
}
