/*
 * Checks the DAOs end to end: an interceptor sends every request to a MockWebServer, answers are
 * queued in order, and each test takes the recorded requests to compare the method, the path with
 * its query and the body. Requests are taken in the order they were sent, so the checks must
 * follow the order in which the DAO methods are called.
 */
package com.solmelio.gansu.dao.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.network.download.Downloader;
import com.solmelio.gansu.common.network.request.HttpConfiguration;
import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.main.RequestSplashADParam;
import com.solmelio.gansu.dao.model.params.main.VersionUpdateParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralRuleParams;
import com.solmelio.gansu.dao.model.params.user.PersonalIntegralParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * The DAOs' jobs against a MockWebServer, which the client's interceptor points every URL at.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteDaoTest {

    /**
     * The smallest answer that sets _success; answer turns its quotes into double quotes.
     */
    private static final String OK = "{'success':true}";

    /**
     * The rule starts the server before each test and shuts it down after.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();

    /**
     * Gives each test a fresh directory for downloaded and uploaded files.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * The interceptor keeps each resolved path and query but swaps the scheme, host and port for
     * the server's, so relative and full URLs both land there.
     */
    private final HttpConfiguration configuration = new HttpConfiguration("https://api.example/",
            new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url().newBuilder()
                            .scheme("http").host(server.getHostName()).port(server.getPort()).build())
                    .build())).build());

    /**
     * Both DAOs share one configuration, so they hit the same server and queue.
     */
    private final MainDao dao = new MainDao(RuntimeEnvironment.getApplication(), configuration);

    private final BoardDao board = new BoardDao(RuntimeEnvironment.getApplication(), configuration);

    /**
     * Puts one value in the map and returns the same params, so a call can build and fill them
     * inline.
     */
    private static <T extends CommonParams> T with(T params, String name, String value) {
        params.getMap().put(name, value);
        return params;
    }

    /** Queues answers, written with ' for ". */
    private void answer(String... answers) {
        for (String json : answers) {
            // Only single quotes change, so a non-JSON body like <html> passes through as written.
            server.enqueue(new MockResponse().setBody(json.replace('\'', '"')));
        }
    }

    /** Takes the next request, checks its method and path with query, and gives its body. */
    private String sent(String methodAndPath) throws InterruptedException {
        // Waits up to 5 seconds; getPath includes the query, so GET values are checked here and
        // POST values in the returned body.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals(methodAndPath, request.getMethod() + " " + request.getPath());
        return request.getBody().readUtf8();
    }

    /**
     * Demands a successful result and the exact body; a GET or an empty form gives an empty body.
     */
    private void assertSent(CommonResponse result, String methodAndPath, String body) throws InterruptedException {
        assertTrue(result._success);
        assertEquals(body, sent(methodAndPath));
    }

    @Test
    public void checkVersionNeedsAJsonObject() throws Exception {
        // Four answers for four calls: one object, then an array, text that is no JSON object, and
        // a 404, none of which may count as success.
        answer("{'code':7}", "[7]", "<html>");
        server.enqueue(new MockResponse().setResponseCode(404));
        VersionUpdateParams params = new VersionUpdateParams();
        params.setJsonUrl("version.json");
        // data holds the parsed tree, so toString gives compact JSON with double quotes.
        assertEquals("{\"code\":7}", dao.checkVersion(params).getData().toString());
        sent("GET /version.json");
        for (int i = 0; i < 3; i++) {
            assertFalse(dao.checkVersion(params)._success);
        }
    }

    @Test
    public void getSplashAdReadsTheSplashFile() throws Exception {
        answer("{}");
        RequestSplashADParam params = new RequestSplashADParam();
        params.setJsonUrl("splash.json");
        // The splash file carries no success flag, yet the result must succeed, with an empty GET
        // body.
        assertSent(dao.getSplashAd(params), "GET /splash.json", "");
    }

    @Test
    public void getChildChannelListMovesChildrenIntoList() throws Exception {
        // The first answer comes from the API with children, the second from the static file with
        // list.
        answer("{'success':true,'children':[{'id':'2'}]}", "{'id':'1','list':[{'id':'3'}]}");
        ChannelListParams params = with(new ChannelListParams(), "code", "news");
        ChannelListResult result = dao.getChildChannelList(params);
        assertSent(result, "POST /configapi/api/config/channel/getChildChannelListByCode", "code=news");
        // The API's children must have moved into list, leaving children null.
        assertEquals("2", result.getList().get(0).getId());
        assertNull(result.getChildren());

        // Setting a json path switches the same call to a GET of that file.
        params.setJsonPath("channel.json");
        result = dao.getChildChannelList(params);
        assertSent(result, "GET /channel.json", "");
        assertEquals("3", result.getList().get(0).getId());
    }

    @Test
    public void getChannelListNeedsAnIdFromTheStaticFile() throws Exception {
        // Though the static file says success, it lacks an id, so the result must fail.
        answer("{'success':true,'children':[{'id':'2'}]}", "{'success':true,'list':[]}");
        ChannelListParams params = with(new ChannelListParams(), "siteId", "9");
        ChannelListResult result = dao.getChannelList(params);
        assertSent(result, "POST /configapi/api/config/channel/getChannelList", "siteId=9");
        // Unlike getChildChannelList, this API answer keeps its children.
        assertEquals("2", result.getChildren().get(0).getId());

        params.setJsonPath("channels.json");
        assertFalse(dao.getChannelList(params)._success);
        sent("GET /channels.json");
    }

    @Test
    public void getChannelByIdGivesAnEmptyResultWhenTheCallFails() throws Exception {
        answer("{'success':true,'data':'News'}");
        ChannelInfoParams params = with(new ChannelInfoParams(), "id", "7");
        // The data here is a JSON string, read back with getAsString.
        assertEquals("News", dao.getChannelById(params).getData().getAsString());
        assertEquals("id=7", sent("POST /configapi/api/config/channel/getChannelById"));

        // Three failures in turn: a 500 whose body execute discards, a non-JSON page that Gson
        // rejects, and a dropped connection, each giving the empty instance.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{}"));
        answer("<html>");
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        for (int i = 0; i < 3; i++) {
            assertFalse(dao.getChannelById(params)._success);
        }
    }

    @Test
    public void getAppConfigPostsNoParams() throws Exception {
        answer(OK);
        // With no params the POST form is empty, so the body is an empty string.
        assertSent(dao.getAppConfig(), "POST /configapi/api/config/appTpl/getClienttplData", "");
    }

    @Test
    public void getSiteInfoReadsTheStaticFileOrTheApi() throws Exception {
        // The static site file has no success flag, yet getSiteInfo(true) must succeed; false asks
        // the API instead.
        answer("{'id':'5'}", OK);
        assertSent(dao.getSiteInfo(true), "GET /json/config/site.sitejson", "");
        assertSent(dao.getSiteInfo(false), "GET /configapi/api/config/site/getSiteInfo", "");
    }

    @Test
    public void subscribePostsTheParams() throws Exception {
        answer(OK);
        assertSent(dao.subscribe(with(new CommonParams(), "channelId", "3")),
                "POST /memberapi/api/member/subscribe", "channelId=3");
    }

    @Test
    public void pointsAreAskedOfTheApi() throws Exception {
        answer(OK, OK, OK);
        assertSent(dao.getIntegralDetail(with(new IntegralDetailParams(), "page", "1")),
                "POST /integralapi/api/integral/detail/list", "page=1");
        assertSent(dao.getPersonalIntegral(new PersonalIntegralParams()), "POST /integralapi/api/integral/user/query", "");
        assertSent(dao.getIntegralRule(new IntegralRuleParams()), "POST /integralapi/api/integral/rule/display", "");
    }

    @Test
    public void reportOpenAppSendsTheParamsAsQuery() throws Exception {
        answer(OK);
        // The open-app values travel as query, with an empty body.
        assertSent(dao.reportOpenApp(with(new OpenAppParams(), "deviceId", "abc")),
                "GET /operationapi/api/operation/statistics/openApp?deviceId=abc", "");
    }

    @Test
    public void downloadsSaveEachFileOnceAndStopAtTheFirstFailure() throws Exception {
        // An array, so the lambda can record the listener's last call as read/length followed by
        // done.
        String[] last = new String[1];
        Downloader.Callbacks.ProgressListener listener = (read, length, done) -> last[0] = read + "/" + length + done;
        String dir = folder.getRoot().getPath();
        // Two bodies, of 3 and 2 bytes, for the two files in the list.
        answer("abc", "de");
        assertTrue(dao.downloadFiles(dir, Arrays.asList("f/a.png", "f/b.png"), listener));
        sent("GET /f/a.png");
        sent("GET /f/b.png");
        // The last call is for b.png: 2 bytes read of 2, and done.
        assertEquals("2/2true", last[0]);
        // Each file is saved under its last path segment, inside dir.
        assertEquals("de", Files.readString(new File(dir, "b.png").toPath()));
        // a.png already exists, so the test expects success and 100/100 done with no new request,
        // as the count of 3 below shows.
        assertTrue(dao.downloadFile(dir + "/a.png", "f/a.png", listener));
        assertEquals("100/100true", last[0]);

        // A null target path and an empty list both fail without a request.
        assertFalse(dao.downloadFile(null, "f/c.png", null));
        assertFalse(dao.downloadFiles(dir, Arrays.asList(), null));
        server.enqueue(new MockResponse().setResponseCode(404));
        // The 404 on c.png must stop the list: the count of 3 shows d.png is never asked for, and
        // no c.png file may remain.
        assertFalse(dao.downloadFiles(dir, Arrays.asList("f/c.png", "f/d.png"), null));
        sent("GET /f/c.png");
        assertEquals(3, server.getRequestCount());
        assertFalse(new File(dir, "c.png").exists());
    }

    @Test
    public void uploadImageSendsTheFormAndTheFile() throws Exception {
        answer("{'success':true,'data':'a.png'}");
        // A real file, so the multipart part carries its name and its 3 bytes.
        File image = folder.newFile("a.png");
        Files.writeString(image.toPath(), "PNG");
        BoradUpLoadParams params = with(new BoradUpLoadParams(), "type", "board");
        params.setFile(image);
        assertEquals("a.png", board.uploadImage(params).getData().getAsString());
        String body = sent("POST /govapi/api/app/image/upload");
        // (?s) lets . span lines; the pattern's order checks that the form field comes before the
        // file part, as call adds them.
        assertTrue(body, body.matches("(?s).*name=\"type\".*board.*name=\"file\"; filename=\"a.png\".*PNG.*"));
    }

    @Test
    public void getBoardDetailAsksForTheId() throws Exception {
        answer("{'success':true,'data':'Lights'}");
        assertEquals("Lights", board.getBoardDetail(with(new GovDetailParams(), "id", "42")).getData().getAsString());
        // The id goes out as the query of a GET.
        sent("GET /govapi/api/getAppMessageBoradContent?id=42");
    }

    @Test
    public void boardFormChoicesAreLookedUp() throws Exception {
        answer(OK, OK, OK, OK, OK);
        CommonParams params = with(new CommonParams(), "siteId", "9");
        // Only the domain lookup posts; the other four send siteId as query.
        assertSent(board.getBoardDomain(params), "POST /govapi/api/getAppMessageBoradDomain", "siteId=9");
        assertSent(board.getBoardLeaderList(params), "GET /govapi/api/getAppMessageBoradLeaderList?siteId=9", "");
        assertSent(board.getBoardStatistics(params), "GET /govapi/api/appMessageBoradStatistics?siteId=9", "");
        assertSent(board.getBoardDeptList(params), "GET /govapi/api/getAppMessageBoradDeptList?siteId=9", "");
        assertSent(board.getBoardType(params), "GET /govapi/api/getAppMessageBoardType?siteId=9", "");
    }

    @Test
    public void boardMessagesAreListedAndSearched() throws Exception {
        answer(OK, OK);
        // Listing is a GET with query, and searching is a POST with a form body.
        assertSent(board.getBoardList(with(new BoradListParams(), "page", "1")),
                "GET /govapi/api/getAppMessageBoradList?page=1", "");
        assertSent(board.searchBoard(with(new BoradSerchParams(), "keyword", "road")),
                "POST /govapi/api/getAppMessageBoradSearchList", "keyword=road");
    }

    @Test
    public void boardMessagesAreAddedEditedAndDeleted() throws Exception {
        answer(OK, OK, OK);
        // The same params object is sent by add and then by edit, each posting its map as form.
        BoradEditParams edit = with(new BoradEditParams(), "title", "Lights");
        assertSent(board.addBoard(edit), "POST /govapi/api/addAppMessageBorad", "title=Lights");
        assertSent(board.editBoard(edit), "POST /govapi/api/editAppMessageBorad", "title=Lights");
        // The id appears twice: as the last path segment and in the form body.
        assertSent(board.deleteBoard(with(new GovDetailParams(), "id", "42")),
                "POST /govapi/api/deleteAppMessageBorad/42", "id=42");
    }
}
