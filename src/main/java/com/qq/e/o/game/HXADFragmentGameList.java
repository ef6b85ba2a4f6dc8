/*
 * Shows the mini game list inside a Fragment. When its view is created, it starts the HXADGameH5
 * singleton in fragment entrance mode. Once that reports success, it loads the list-insert ad slot
 * and fills the ListView with the server's game groups, led by a recent-games group built from
 * GameReport's cache. onResume rebuilds the same list so the recent group picks up newly played
 * games. onDestroy releases the ads made here, notifies the host's game delegate and drops the
 * singleton, so the next init fetches again.
 */
package com.qq.e.o.game;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class HXADFragmentGameList extends Fragment {
    private Context mContext;
    private GameListAdapter gameListAdapter;
    private InterstitialAD ad_interstitial = null;
    private FullscreenVideoAD ad_fullscreen = null;
    private ListView lvGameList;

    /**
     * Returns an empty list while the singleton has no game list yet. Otherwise it returns a new
     * list holding the server groups, with the recent group inserted at index 0 when one exists.
     * For example, 3 server groups plus cached play history give 4 entries, recent first.
     */
    private List<Hxms> addRecentData() {
        List<Hxms> list = new ArrayList<>();
        List<Hxms> list_game = HXADGameH5.getInstance().list_game;
        if (list_game != null) {
            list.addAll(list_game);
            Hxms hxms = genRecentGameData();
            if (hxms != null) {
                list.add(0, hxms);
            }
        }
        return list;
    }

    /**
     * Yields null when GameReport finds no cached games, so no recent group is shown. Otherwise it
     * wraps the cached GameInfo list in a group with the fixed label and St set to 0.
     */
    private Hxms genRecentGameData() {
        List<GameInfo> list_game_cache = GameReport.loadGameData(mContext, HXADGameH5.getInstance().list_game);
        if (list_game_cache == null) return null;
        Hxms hxms = new Hxms();
        hxms.setMn("最近在玩");
        hxms.setSt(0);
        hxms.setGs(list_game_cache);
        return hxms;
    }

    private void initViews(View view) {
        lvGameList = (ListView) view
                .findViewById(Utils.getIdByName(mContext, "lv_game", "id"));
    }

    public static HXADFragmentGameList newInstance() {
        return new HXADFragmentGameList();
    }

    private void openFragmentListAD() {
        // getAdPosAndType returns -1 when no slot is configured for this position, which matches
        // neither branch, so no ad is created.
        int adPosAndType = HXADGameH5.getInstance().getAdPosAndType(HXADGameH5.AD_POS.LIST_INSERT);
        if (adPosAndType == HXADConfig.AD_TYPE.INTERSTITIAL) {
            // The cast needs the fragment to be attached to an Activity; mContext is only set in
            // onAttach.
            ad_interstitial = new InterstitialAD((Activity) mContext, null, HXADConfig.AD_COMPONENT.COMPONENT_GAME);
            ad_interstitial.loadAD();
        } else if (adPosAndType == HXADConfig.AD_TYPE.FULLSCREEN_VIDEO) {
            ad_fullscreen = new FullscreenVideoAD((Activity) mContext, null, HXADConfig.AD_COMPONENT.COMPONENT_GAME);
            ad_fullscreen.loadAD();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is resolved by name at runtime, and the view is inflated without a parent.
        View view = inflater.inflate(Utils.getIdByName(mContext, "hx_mini_game_list_fragment",
                "layout"), null);
        initViews(view);
        // The callback may arrive after a network round trip, so the adapter is only created
        // there. initFail leaves the list unset and empty.
        HXADGameH5.getInstance().init((Activity) mContext, HXADConfig.ENTRANCE_TYPE.FRAGMENT, new HXInterfaceGameInit() {
            @Override
            public void initSuccess(String data) {
                openFragmentListAD();
                gameListAdapter = new GameListAdapter(mContext, addRecentData());
                lvGameList.setAdapter(gameListAdapter);
            }

            @Override
            public void initFail() {
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ad_interstitial != null) {
            ad_interstitial.destroy();
        }
        if (ad_fullscreen != null) {
            ad_fullscreen.destroy();
        }
        // This must run before destroy, because destroy clears the singleton and a later
        // getInstance would return a fresh instance whose delegate is null.
        if (HXADGameH5.getInstance().cp_game_delegate != null) {
            HXADGameH5.getInstance().cp_game_delegate.gameListClose();
        }
        HXADGameH5.getInstance().destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter stays null until init succeeds, so a resume before that skips the refresh.
        if (gameListAdapter != null) {
            gameListAdapter.refresh(addRecentData());
        }
    }
}
