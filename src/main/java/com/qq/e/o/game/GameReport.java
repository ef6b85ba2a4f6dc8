/*
 * Keeps a small record of recently played games in shared preferences and sends game telemetry
 * requests. saveGameData stores up to three entries shaped "timestamp@@gameId", and loadGameData
 * turns them, newest first, into GameInfo objects by matching ids against the loaded sections.
 * Each report method fills a request with device, channel and app fields through buildGameLog and
 * hands it to HttpUtils with a null callback. The two new-user reports send only when
 * isGameNewUser judges it a first time, using a lock file on external storage or TInfoUtil as
 * fallback.
 */
package com.qq.e.o.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.qq.e.o.HXADConstants;
import com.qq.e.o.d.request.GameAdDataRecReq;
import com.qq.e.o.d.request.GameDataRecReq;
import com.qq.e.o.d.request.GameListNewUserRecReq;
import com.qq.e.o.d.request.GameNewUserRecReq;
import com.qq.e.o.domain.model.GameInfo;
import com.qq.e.o.d.model.GameLog;
import com.qq.e.o.data.HttpUtils;
import com.qq.e.o.game.data.Hxms;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

public class GameReport {
    /**
     * Returns null rather than an empty list when nothing is stored; HXADActivityGameList uses
     * that null to leave out the recent section.
     */
    public static List<GameInfo> loadGameData(Context context, List<Hxms> allGameData){
        List<GameInfo> list = new ArrayList<>();
        Set<String> localSet = getSP(context).getStringSet(Utils.getString(HXADConstants.SP_HX_GAME_LIST), null);
        if(localSet == null || localSet.size() <= 0){
            return null;
        }
        // Entries sort as strings, so descendingSet puts the largest timestamp prefix first, which
        // is newest first while the timestamps have the same digit count.
        TreeSet<String> treeSet = new TreeSet<>(localSet);
        NavigableSet<String> reverseSet = treeSet.descendingSet();
        String[] sortedSet = reverseSet.toArray(new String[]{});
        for(String localData : sortedSet){
            GameInfo gameInfo = new GameInfo();
            try {
                // The part after "@@" is the game id; an entry missing it or with a non-numeric id
                // throws, and the catch removes it from storage instead of showing it.
                int gd = Integer.parseInt(localData.split("@@")[1]);
                gameInfo.setGd(gd);
                // Every section is scanned with no early exit, so an id found in several sections
                // takes the last match; an id with no match is still added with only its id set.
                for (Hxms hxms : allGameData) {
                    List<GameInfo> gameLists = hxms.getGs();
                    for (GameInfo info : gameLists) {
                        if (gd == info.getGd()) {
                            gameInfo.setGn(info.getGn());
                            gameInfo.setGu(info.getGu());
                            gameInfo.setGiu(info.getGiu());
                            gameInfo.setGbu(info.getGbu());
                            gameInfo.setGun(info.getGun());
                            gameInfo.setGjs(info.getGjs());
                        }
                    }
                }
                list.add(gameInfo);
            }catch (Exception e){
                // The loop walks the array copy, so removing from treeSet here does not disturb
                // the iteration.
                deleteGameLocal(context, treeSet, localData);
            }
        }
        return list;
    }
    /**
     * Removes each entry equal to one and writes the remaining set back, replacing the whole
     * stored set.
     */
    private static void deleteGameLocal(Context context,TreeSet<String> sortedSet, String one) {
        SharedPreferences.Editor editor = getSP(context).edit();
        Iterator<String> iterator = sortedSet.iterator();
        while (iterator.hasNext()){
            if(iterator.next().equals(one)){
                iterator.remove();
            }
        }
        editor.putStringSet(Utils.getString(HXADConstants.SP_HX_GAME_LIST), sortedSet);
        editor.apply();
    }

    /**
     * Removes any earlier entry for the same id, drops the smallest (oldest) entry if three
     * remain, then adds a new timestamped key. Example: stored ids 1, 2, 3 and tapping 4 drops the
     * oldest and stores 4; tapping 2 removes its old entry, leaving two, so nothing else is
     * dropped.
     */
    public static void saveGameData(Context context, GameInfo itemBean) {
        SharedPreferences sp = getSP(context);
        SharedPreferences.Editor editor = sp.edit();
        Set<String> stringSet = sp.getStringSet(Utils.getString(HXADConstants.SP_HX_GAME_LIST),null);
        TreeSet<String> localSet;
        if(stringSet == null){
            localSet = new TreeSet<>();
        }else{
            // The stored set is copied into a new TreeSet because the instance returned by
            // getStringSet is not to be modified.
            localSet = new TreeSet<String>(stringSet);
            Iterator<String> iterator = localSet.iterator();
            while (iterator.hasNext()){
                String next = iterator.next();
                // A malformed entry is not caught here; the exception propagates out of
                // saveGameData to the caller.
                int gd = Integer.parseInt(next.split("@@")[1]);
                if(gd==itemBean.getGd()){
                    iterator.remove();
                }
            }
            if(localSet.size()>=3){
                localSet.pollFirst();
            }
        }
        String key = System.currentTimeMillis()+"@@"+itemBean.getGd();
        localSet.add(key);
        editor.putStringSet(Utils.getString(HXADConstants.SP_HX_GAME_LIST),localSet);
        editor.apply();
    }
    /**
     * Uses one private preferences file from the application context, so any Context gives the
     * same data.
     */
    private static SharedPreferences getSP(Context context) {
        return context.getApplicationContext().getSharedPreferences(Utils.getString(HXADConstants.SP_HX_MINI_GAME),Context.MODE_PRIVATE);
    }


    public static void reportGameDataRec(Context context, int gameId, int timeDuration){
        GameDataRecReq req = new GameDataRecReq();
        buildGameLog(context, req);
        req.setGd(gameId);
        req.setUt(timeDuration);
        HttpUtils.sendGameDataRecReq(req, null);
    }

    public static void reportGameAdDataRec(Context context, int gameId, int aps, int act,String id){
        GameAdDataRecReq req = new GameAdDataRecReq();
        buildGameLog(context, req);
        req.setGd(gameId);
        req.setAps(aps);
        req.setAct(act);
        req.setOid(id);
        HttpUtils.sendGameAdDataRecReq(req, null);
    }
    /**
     * 新用户首次，游戏列表
     */
    public static void reportGameListNewUser(Context mContext){
        if(isGameNewUser(mContext, 1, 0)) {
            GameListNewUserRecReq req = new GameListNewUserRecReq();
            buildGameLog(mContext, req);
            HttpUtils.sendGameListNewUserRecReq(req, null);
        }
    }
    /**
     * 新用户首次，游戏
     */
    public static void reportGameNewUser(Context mContext,final int gd){
        if(isGameNewUser(mContext, 2, gd)) {
            GameNewUserRecReq req = new GameNewUserRecReq();
            buildGameLog(mContext, req);
            req.setGd(gd);
            HttpUtils.sendGameNewUserRecReq(req, null);
        }
    }

    /**
     * The key joins the app key, cp and ch preferences with "game_list" for action 1 or
     * "game_<id>" otherwise, so each game is counted once per app and channel. With storage
     * mounted, a new user means the lock file was absent, got created, and the key's boolean
     * preference is false; an existing lock file yields false. Unmounted storage or a failed
     * create defers to TInfoUtil.isNewUser.
     */
    private static boolean isGameNewUser(Context mContext, int action, int gameId) {
        String appkey = Utils.getString(mContext, "YV03C4YcnA4bn1y=");
        String cp=Utils.getString(mContext, HXADConstants.SP_CP);
        String ch=Utils.getString(mContext, HXADConstants.SP_CH);

        String base = appkey+"_"+cp+"_"+ch;
        String key;
        if(action==1){
            key = base+"game_list";
        }else{
            key = base+"game_"+gameId;
        }

        boolean result = false;

        String sdStatus = Environment.getExternalStorageState();
        // contains rather than equals also accepts the read-only state "mounted_ro", where
        // creating the file throws and the fallback in the catch applies.
        boolean hasSDCard = sdStatus.contains(Environment.MEDIA_MOUNTED);
        if(hasSDCard){
            String sdRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
            File lockFile = new File(sdRoot + File.separator+"sys_"+key+".lock");
            if (!lockFile.exists()) {
                try{
                    result = lockFile.createNewFile();
                    //锁文件新建成功且未有记录时视为新用户
                    boolean _launch = Utils.getBoolean(mContext, key);
                    if(_launch){
                        result = false;
                    }
                }catch (IOException e) {
                    result = TInfoUtil.isNewUser(mContext,key);
                    e.printStackTrace();
                }
            }
        }else{
            result = TInfoUtil.isNewUser(mContext,key);
        }
        return result;
    }

    /**
     * Build fields are read inside a try; on failure the model fields are blank and the OS version
     * is just "android".
     */
    private static void buildGameLog(Context mContext, GameLog gameLog) {
        try {
            gameLog.setHm(Build.PRODUCT);
            gameLog.setHt(Build.MODEL);
            gameLog.setOv("android_" + Build.VERSION.RELEASE);
        }catch (Exception e){
            gameLog.setHm("");
            gameLog.setHt("");
            gameLog.setOv("android");
        }

        String ch = Utils.getString(mContext, HXADConstants.SP_CH);
        gameLog.setCh(ch);

        gameLog.setEi(TInfoUtil.getPhoneImei(mContext));
        gameLog.setSi(TInfoUtil.getIMSI(mContext));
        gameLog.setNt(TInfoUtil.getNetworkType(mContext));

        // The package field uses the stored app key and falls back to the package name when it is
        // empty.
        String app_key = Utils.getString(mContext, "YV03C4YcnA4bn1y=");
        if(TextUtils.isEmpty(app_key)){
            app_key = mContext.getPackageName();
        }
        gameLog.setPkg(app_key);
        gameLog.setApv(TInfoUtil.getPackageVersionCode(mContext)+"");
        gameLog.setSvm(HXADConstants.SDK_VER);
        String cp=Utils.getString(mContext, HXADConstants.SP_CP);
        gameLog.setCid(cp);
    }
}
