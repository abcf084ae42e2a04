/*
 * Wraps the board endpoints of a remote API: each method builds a fresh HttpRequest against a
 * fixed absolute URL with the inherited configuration, sends the params object's map, and returns
 * the response type that request yields. Reads use GET, except the domain lookup and search, which
 * POST. Add, edit and delete POST and return a bare CommonResponse. Image upload sends a file part
 * alongside the map. No state is shared between calls and no call order is needed; only
 * deleteBoard puts a parameter value into the URL path.
 */
package com.solmelio.gansu.dao.remote;

import android.content.Context;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.network.dao.BaseDao;
import com.solmelio.gansu.common.network.request.HttpConfiguration;
import com.solmelio.gansu.common.network.request.HttpRequest;
import com.solmelio.gansu.common.network.request.param.RequestMethod;
import com.solmelio.gansu.common.network.request.param.RequestParam;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardDomainResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardTypeResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradDeptResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradLeaderResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradListResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradSerchResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradStatisticsResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradUpLoadResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.GovDetailResponse;

/**
 * Keeps no fields of its own; every method reads only the configuration passed up to BaseDao plus
 * its own params, so one instance can serve calls in any order.
 */
public class BoardDao extends BaseDao {
    public BoardDao(Context context, HttpConfiguration configuration) {
        super(context, configuration);
    }

    /**
     * 上传图片到图片服务器
     */
    public BoradUpLoadResponse uploadImage(BoradUpLoadParams param) {
        // POSTFILE carries two things: the map holds the plain form fields, and the file goes
        // separately as a RequestParam named "file", the part name the endpoint reads.
        HttpRequest request = new HttpRequest("https://portal.example/govapi/api/app/image/upload", configuration);
        RequestParam file = request.createParam("file", param.getFile());
        return request.request(BoradUpLoadResponse.class, RequestMethod.POSTFILE, param.getMap(), file);
    }

    /**
     * 详情
     */
    public GovDetailResponse getBoardDetail(GovDetailParams param) {
        // GovDetailParams is shared with deleteBoard; here the whole map is sent with a GET, and
        // the id is not added to the path.
        return new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradContent", configuration)
                .request(GovDetailResponse.class, RequestMethod.GET, param.getMap());
    }

    /**
     * Takes the same CommonParams as the lookups below, but is sent as a POST rather than a GET.
     */
    public BoardDomainResponse getBoardDomain(CommonParams param) {
        return new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradDomain", configuration)
                .request(BoardDomainResponse.class, RequestMethod.POST, param.getMap());
    }

    /**
     * 领导列表
     */
    public BoradLeaderResponse getBoardLeaderList(CommonParams param) {
        // The leader, statistics, department and type lookups that follow all take a bare
        // CommonParams and use GET; they differ only in endpoint and response class.
        return new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradLeaderList", configuration)
                .request(BoradLeaderResponse.class, RequestMethod.GET, param.getMap());
    }

    /**
     * 统计
     */
    public BoradStatisticsResponse getBoardStatistics(CommonParams params) {
        return new HttpRequest("https://portal.example/govapi/api/appMessageBoradStatistics", configuration)
                .request(BoradStatisticsResponse.class, RequestMethod.GET, params.getMap());
    }

    /**
     * 委办局
     */
    public BoradDeptResponse getBoardDeptList(CommonParams params) {
        return new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradDeptList", configuration)
                .request(BoradDeptResponse.class, RequestMethod.GET, params.getMap());
    }

    /**
     * 类型
     */
    public BoardTypeResponse getBoardType(CommonParams params) {
        return new HttpRequest("https://portal.example/govapi/api/getAppMessageBoardType", configuration)
                .request(BoardTypeResponse.class, RequestMethod.GET, params.getMap());
    }

    /**
     * 编辑
     */
    public CommonResponse editBoard(BoradEditParams param) {
        // Edit and add take the same BoradEditParams and return a plain CommonResponse; only the
        // endpoint decides whether an entry is changed or created.
        return new HttpRequest("https://portal.example/govapi/api/editAppMessageBorad", configuration)
                .request(CommonResponse.class, RequestMethod.POST, param.getMap());
    }

    /**
     * 列表
     */
    public BoradListResponse getBoardList(BoradListParams param) {
        return new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradList", configuration)
                .request(BoradListResponse.class, RequestMethod.GET, param.getMap());
    }

    /**
     * 搜索
     */
    public BoradSerchResponse searchBoard(BoradSerchParams param) {
        // Search is a POST with its own params type, while the plain list in getBoardList is a
        // GET.
        return new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradSearchList", configuration)
                .request(BoradSerchResponse.class, RequestMethod.POST, param.getMap());
    }

    /**
     * 添加
     */
    public CommonResponse addBoard(BoradEditParams param) {
        return new HttpRequest("https://portal.example/govapi/api/addAppMessageBorad", configuration)
                .request(CommonResponse.class, RequestMethod.POST, param.getMap());
    }

    /**
     * 删除
     */
    public CommonResponse deleteBoard(GovDetailParams param) {
        // The id is appended as the last path segment while the same map is still posted as the
        // body, so an id of 42 targets the delete endpoint followed by /42.
        return new HttpRequest("https://portal.example/govapi/api/deleteAppMessageBorad/" + param.getId(), configuration)
                .request(CommonResponse.class, RequestMethod.POST, param.getMap());
    }
}
