/*
 * Fetches the app's startup and account data and downloads files, each method building one
 * HttpRequest from the inherited configuration. Most calls go to relative API paths and return
 * typed responses directly. Version and splash data are instead read as raw strings from URLs
 * carried in the params, then parsed by ResultParser. Channel and site lookups can come from
 * either a live endpoint or a static JSON file; for the static file, success is derived from
 * whether an id is present. downloadFiles drives downloadFile once per URL and shares one progress
 * listener across all of them.
 */
package com.solmelio.gansu.dao.remote;

import android.content.Context;
import android.text.TextUtils;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.network.dao.BaseDao;
import com.solmelio.gansu.common.network.download.Downloader;
import com.solmelio.gansu.common.network.request.HttpConfiguration;
import com.solmelio.gansu.common.network.request.HttpRequest;
import com.solmelio.gansu.common.network.request.param.RequestMethod;
import com.solmelio.gansu.common.utils.LogUtils;
import com.solmelio.gansu.dao.constant.ApiConstants;
import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.main.RequestSplashADParam;
import com.solmelio.gansu.dao.model.params.main.VersionUpdateParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.user.IntegralDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralRuleParams;
import com.solmelio.gansu.dao.model.params.user.PersonalIntegralParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.model.response.config.AppConfigBean;
import com.solmelio.gansu.dao.model.response.main.ChannelInfoResponse;
import com.solmelio.gansu.dao.model.response.main.RequestSiteInfoResult;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;
import com.solmelio.gansu.dao.model.response.user.IntegralDetailBaseResponse;
import com.solmelio.gansu.dao.model.response.user.IntegralRuleResponse;
import com.solmelio.gansu.dao.model.response.user.PersonalIntegralResponse;
import com.solmelio.gansu.dao.parse.ResultParser;

import java.io.File;
import java.util.List;

public class MainDao extends BaseDao {

    public MainDao(Context context, HttpConfiguration configuration) {
        super(context, configuration);
    }

    /**
     * The feed URL comes from the params rather than a fixed path; the body is fetched as a string
     * with an empty payload, and ResultParser builds the result.
     */
    public VersionUpdateResult checkVersion(VersionUpdateParams param) {
        return ResultParser.parseVersionUpdate(
                new HttpRequest(param.getJsonUrl(), configuration)
                        .requestString("", RequestMethod.GET));
    }

    public ChannelListResult getChildChannelList(ChannelListParams params) {
        ChannelListResult result;

        // An empty jsonPath, whether null or "", selects the live endpoint; any other value is
        // used as the URL of a prebuilt JSON file.
        if (TextUtils.isEmpty(params.getJsonPath())) {
            result = new HttpRequest("configapi/api/config/channel/getChildChannelListByCode", configuration)
                    .request(ChannelListResult.class, RequestMethod.POST, params.getMap());
            // The endpoint puts channels under children; they are moved into list and children is
            // cleared, so callers of this branch read them from getList.
            if (null != result.getChildren()) {
                result.setList(result.getChildren());
                result.setChildren(null);
            }
        } else {
            result = new HttpRequest(params.getJsonPath(), configuration)
                    .request(ChannelListResult.class, RequestMethod.GET, null);
            // Success is set from the content, not the transport: a non-empty id counts as
            // success, and a missing or empty id as failure.
            result.set_success(!TextUtils.isEmpty(result.getId()));
        }

        return result;
    }

    /**
     * 获取app tpl 配置
     */
    public AppConfigBean getAppConfig() {

        // Takes no arguments; a fresh CommonParams supplies the map that is posted.
        return new HttpRequest("configapi/api/config/appTpl/getClienttplData", configuration)
                .request(AppConfigBean.class, RequestMethod.POST, new CommonParams().getMap());
    }

    public SplashADResult getSplashAd(RequestSplashADParam param) {

        // Same pattern as checkVersion: a raw GET to the URL in the param, parsed by ResultParser.
        return ResultParser.parseSplashAd(
                new HttpRequest(param.getJsonUrl(), configuration)
                        .requestString("", RequestMethod.GET));
    }

    /**
     * 下载文件
     *
     * @param filePath 本地文件存储路径
     * @param fileUrl  网络文件路径
     * @param callBack 下载过程中回调
     * @return boolean 下载结果
     */
    public boolean downloadFile(String filePath, String fileUrl, Downloader.Callbacks.ProgressListener callBack) {

        // A null path or URL returns false at once, without calling the callback.
        if (filePath == null || fileUrl == null) {
            return false;
        }

        try {
            File file = new File(filePath);
            // A file already at filePath counts as downloaded: nothing is fetched, its content is
            // not checked, and the callback gets one 100/100 finished report so listeners still
            // see completion.
            if (file.exists()) {
                if (null != callBack) {
                    callBack.onProgress(100, 100, true);
                }
                return true;
            }

            String filePathUrl = fileUrl;
            // Only one trailing slash is trimmed, so files/a.zip/ becomes files/a.zip while
            // a.zip// ends as a.zip/.
            if (filePathUrl.endsWith("/")) {
                filePathUrl = filePathUrl.substring(0, filePathUrl.length() - 1);
            }
            HttpRequest request = new HttpRequest(filePathUrl, configuration);

            // The target file and the listener travel as named params of a DOWNLOAD request; a
            // result code of 0 means success, and any other code means failure.
            return 0 == request.executeForCode("",
                    RequestMethod.DOWNLOAD,
                    request.createParam("file", file),
                    request.createParam("callback", callBack));
        } catch (Exception e) {
            // Any exception in this block, including one thrown by the callback, is logged with
            // its message and turned into false instead of propagating.
            LogUtils.log("MainDao " + e.getMessage());
            return false;
        }
    }

    public boolean downloadFiles(String filePath, List<String> fileUrls, Downloader.Callbacks.ProgressListener callback) {
        boolean downloadResult = false;
        // A null or empty list returns false, so an empty batch reads as a failure.
        if (null == fileUrls || fileUrls.isEmpty()) {
            return downloadResult;
        }

        /**
         * 依次下载每一项，中间有一项下载失败就跳出
         */
        for (String fileUrl : fileUrls) {
            // Each file is saved as filePath plus the URL's last segment with its leading slash,
            // e.g. /data/ad and …/img/a.png give /data/ad/a.png.
            downloadResult = downloadFile(filePath + fileUrl.substring(fileUrl.lastIndexOf("/")), fileUrl, callback);
            // Stops at the first failure and skips the remaining URLs, so true means every URL
            // succeeded or already existed locally.
            if(!downloadResult){
                break;
            }
        }

        return downloadResult;
    }

    public ChannelListResult getChannelList(ChannelListParams params) {
        // Same source choice as getChildChannelList, but the endpoint result is returned as is,
        // without moving children into list.
        if (TextUtils.isEmpty(params.getJsonPath())) {
            return new HttpRequest("configapi/api/config/channel/getChannelList", configuration)
                    .request(ChannelListResult.class, RequestMethod.POST, params.getMap());
        } else {
            ChannelListResult result = new HttpRequest(params.getJsonPath(), configuration)
                    .request(ChannelListResult.class, RequestMethod.GET, null);
            // As in the child-channel branch, a static file's success is taken from a non-empty
            // id.
            result.set_success(!TextUtils.isEmpty(result.getId()));
            return result;
        }
    }

    public ChannelInfoResponse getChannelById(ChannelInfoParams params) {

        return new HttpRequest("configapi/api/config/channel/getChannelById", configuration)
                .request(ChannelInfoResponse.class, RequestMethod.POST, params.getMap());
    }


    /**
     * @param isTest 为 true 时读取静态站点 json，否则请求站点信息接口
     */
    public RequestSiteInfoResult getSiteInfo(boolean isTest) {
        // Test mode reads a static site JSON whose URL comes from ApiConstants and sets _success
        // directly from a non-empty id; otherwise the site-info endpoint is called with a fresh
        // CommonParams map.
        if (isTest) {
            RequestSiteInfoResult result = new HttpRequest(ApiConstants.getSiteJsonUrl(), configuration)
                    .request(RequestSiteInfoResult.class, RequestMethod.GET, null);
            result._success = !TextUtils.isEmpty(result.getId());
            return result;
        } else {
            return new HttpRequest("configapi/api/config/site/getSiteInfo", configuration)
                    .request(RequestSiteInfoResult.class, RequestMethod.GET, new CommonParams().getMap());
        }

    }

    /**
     * 订阅
     */
    public CommonResponse subscribe(CommonParams param) {
        return new HttpRequest("memberapi/api/member/subscribe", configuration)
                .request(CommonResponse.class, RequestMethod.POST, param.getMap());
    }

    /**
     * 获取积分流水
     */
    public IntegralDetailBaseResponse getIntegralDetail(IntegralDetailParams param) {
        // The integral detail, balance and rule calls below each POST their own params map to a
        // relative integral path and return that call's typed response.
        return new HttpRequest("integralapi/api/integral/detail/list", configuration)
                .request(IntegralDetailBaseResponse.class, RequestMethod.POST, param.getMap());
    }

    /**
     * 获取个人积分
     */
    public PersonalIntegralResponse getPersonalIntegral(PersonalIntegralParams param) {
        return new HttpRequest("integralapi/api/integral/user/query", configuration)
                .request(PersonalIntegralResponse.class, RequestMethod.POST, param.getMap());
    }

    /**
     * 获取积分规则
     */
    public IntegralRuleResponse getIntegralRule(IntegralRuleParams param) {
        return new HttpRequest("integralapi/api/integral/rule/display", configuration)
                .request(IntegralRuleResponse.class, RequestMethod.POST, param.getMap());
    }



    /**
     * 上报启动
     */
    public CommonResponse reportOpenApp(OpenAppParams param) {
        // Launch reporting is the one call in this class's final group sent as a GET; its
        // CommonResponse reports only whether the report was accepted.
        return new HttpRequest("operationapi/api/operation/statistics/openApp", configuration)
                .request(CommonResponse.class, RequestMethod.GET, param.getMap());
    }
}
