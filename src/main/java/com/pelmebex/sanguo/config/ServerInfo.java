/*
 * Holds process-wide static state for the connected server and builds request URLs from it. The
 * state is the setting, connected server, login info, pay channels and update info. The pay
 * getters append paths to setting.payUrl, so setting must be assigned before they are called.
 * getPayChannel and getBattleReportURL also read connectedServerInfo. logStart sends a launch log
 * request once per install on a background thread and records a preference flag. The login and
 * register URLs are concatenated at class load from loginDomain, so later changes to loginDomain
 * do not reach them.
 */
package com.pelmebex.sanguo.config;

import android.content.SharedPreferences;

import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.VIP.Recharge.PayChannel;

import java.net.URLEncoder;
import java.util.List;

public class ServerInfo {

    public static final int SERVERS_ERROR_GET = 1;
    public static final int SERVERS_ERROR_NET = 2;

    //UC玩家log地址
    public static String logServiceLink = Config.instance().Log_Start_Url;

    public static Setting setting = null;

    public static ServerData connectedServerInfo = null;

    public static LoginInfo loginInfo = null;

    public static List<PayChannel> channelData = null;

    public static UpdateInfo updateInfo = new UpdateInfo();
    /**
     * 登录返回标识
     */

    public static final int LOGIN_TYPE_MANGO = 0;
    public static final int LOGIN_TYPE_QQ = 11;
    public static final int LOGIN_TYPE_BAIDU = 12;
    public static final int LOGIN_TYPE_MP = 18;
    public static final int LOGIN_TYPE_RENREN = 30;

    /**
     * 渠道包参数
     */
    @Deprecated
    public static String qd_key = Config.instance().QD_Key;
    @Deprecated
    public static String qd_name = Config.instance().QD_Name;
    @Deprecated
    public static String qd_code = Config.instance().QD_Code;
    public static String SUB_CHANNEL = "0";

    /**
     * 登录链接
     */
    @Deprecated
    public static String loginDomain = Config.instance().Login_Domain;
    /**
     * Built once during static initialization; reassigning loginDomain afterward leaves this
     * string unchanged.
     */
    public static String HTTP_URL_LOGIN = "http://" + loginDomain + "/client/login";
    public static String HTTP_URL_REGIST = "http://" +loginDomain + "/client/register";
    public static final String HTTP_URL_RECHARGE_RECORD = "http://203.0.113.1/client/pay/result/";

    //游客 新注册
    public static String HTTP_URL_GUEST_REGIST = "http://" + loginDomain + "/client/guest/register";
    //游客 绑定
    public static String HTTP_URL_GUEST_BIND = "http://" + loginDomain + "/client/guest/bind";

    public static final String OPEN_URL_FGPASS = "http://account.example/member/find-pwd?djca=2";
    public static final String OPEN_URL_REGIST = "http://account.example/member/new-account-bindnum?djca=2";
    public static final String OFFICE_WEBSITE = "http://mobile.example/444?djca=2";//官方网站

    /**
     * 点击游戏统计
     */
    public static void logStart() {
        // The flag is written only after the background request returns, so this check skips only
        // launches that follow a finished send.
        if (PreferenceManager.getInstance().contains("open_game_loged")) {
            return;
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
            // Device info is URL-encoded and appended directly to the log link, so the link must
            // end where the query value starts.
            String clientServiceLink = logServiceLink + URLEncoder.encode(Common.MBInfo());
            AssetsFileLoader.getInstance().loadFileToStringFromFileServer(clientServiceLink, null);
            SharedPreferences sp = PreferenceManager.getInstance();
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("open_game_loged", true);
            // commit() writes synchronously, which blocks this worker thread rather than the
            // caller.
            editor.commit();
            }
        }).start();

    }

    /**
     * Single-character prefixes of battle report ids, compared against the first character to
     * choose the report path.
     */
    private final static char BATTLE_REPORT_PVP_URL = 'p';
    private final static char BATTLE_REPORT_TEMP_URL = 't';
    private final static char BATTLE_REPORT_KINGDOM_ARENA_URL = 'c';
    private final static char BATTLE_REPORT_LEGION = 'm';
    private final static char BATTLE_REPORT_POWERBATTLE = 'k';
    private final static char BATTLE_REPORT_PLAYOFF = 'n';

    public static String getPayReocrdUrl() {
        return setting.payUrl + "pay/result/";
    }

    public static String getGooglePayChannel() {
        return setting.payUrl + "pay/google";
    }

    public static String getPayChannel() {
        // Adds the connected server id and the channel code as a query, so connectedServerInfo
        // must be non-null.
        return setting.payUrl + "pay/channel/" + connectedServerInfo.getId() + "?qd=" + Config.instance().QD_Code;
    }

    public static String getPayUrl() {
        return setting.payUrl;
    }

    /**
     * Picks a path segment from the first character of br_id and appends it to the server's report
     * base URL. An unrecognised prefix returns the base URL unchanged. br_id must be non-empty or
     * charAt throws.
     */
    public static String getBattleReportURL(String br_id, String fight_id) {
        String battleReportUrl = connectedServerInfo.getBrUrl();
        char firstChar = br_id.charAt(0);
        if (firstChar == BATTLE_REPORT_PVP_URL) {//网战PVP
            battleReportUrl += "br_pvp/" + br_id;
        } else if (firstChar == BATTLE_REPORT_TEMP_URL) {//网战教学关战报和PVE的战报以"t"为前缀
            battleReportUrl += "br_temp/" + br_id;
        } else if (firstChar == BATTLE_REPORT_KINGDOM_ARENA_URL) {//网战 - 乱天下 - 日常战报在副本1、2、３中,多加一个参数
            // prefixIndex is 0 here because the first character already matched; for example,
            // "c2abc" yields "kingdom_arena/2/abc". br_id needs at least two characters or
            // substring throws.
            int prefixIndex = br_id.indexOf(BATTLE_REPORT_KINGDOM_ARENA_URL);
            battleReportUrl += "kingdom_arena/" + br_id.substring(prefixIndex + 1, prefixIndex + 2) + "/" + br_id.substring(prefixIndex + 2);
        } else if (firstChar == BATTLE_REPORT_LEGION) {//军团战
            if (fight_id == null) {
                battleReportUrl += "br_legion/" + br_id;
            } else {
                // With a fight id the path gets a "d" suffix and a segment; for example, "m5" with
                // "7" gives "br_legion/m5d/7".
                battleReportUrl += "br_legion/" + br_id + "d" + "/" + fight_id;
            }
        } else if (firstChar == BATTLE_REPORT_POWERBATTLE) {//跨服组队战
            if (fight_id == null) {
                battleReportUrl += "br_kfteam/" + br_id;
            } else {
                battleReportUrl += "br_kfteam/" + br_id + "d" + "/" + fight_id;
            }
        } else if (firstChar == BATTLE_REPORT_PLAYOFF) {//跨服殿赛
            // Returns early with the current battle-net session inserted between "playoff/" and
            // the id.
            return battleReportUrl + "playoff/" + GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData().getBattleNetSession() + "/" + br_id;
        }

        return battleReportUrl;
    }
}
