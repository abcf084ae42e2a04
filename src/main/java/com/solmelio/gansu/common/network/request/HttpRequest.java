/*
 * Sends one OkHttp call and turns its answer into a Gson object, a string or a saved file. Every
 * public method goes through call, which resolves url plus path against the base URL and chooses
 * the body by RequestMethod. execute reduces the answer to body text or null, and request maps
 * that text onto a class.
 */
package com.solmelio.gansu.common.network.request;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solmelio.gansu.common.network.download.Downloader;
import com.solmelio.gansu.common.network.request.param.RequestMethod;
import com.solmelio.gansu.common.network.request.param.RequestParam;
import com.solmelio.gansu.common.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One call to a URL, relative to the base URL or full.
 */
public class HttpRequest {

    private static final Gson GSON = new Gson();

    private final String url;
    private final HttpConfiguration configuration;

    public HttpRequest(String url, HttpConfiguration configuration) {
        this.url = url;
        this.configuration = configuration;
    }

    public RequestParam createParam(String name, Object value) {
        return new RequestParam(name, value);
    }

    /**
     * Maps the JSON answer onto the class; a failed call gives an empty instance.
     */
    public <T> T request(Class<T> clazz, RequestMethod method, Map<String, String> params, RequestParam... files) {
        // execute gives null on a non-2xx status or an IOException, and Gson maps null text to
        // null, so both reach the fallback.
        try {
            T result = GSON.fromJson(execute("", method, params, files), clazz);
            if (result != null) {
                return result;
            }
        } catch (JsonParseException e) {
            LogUtils.log("HttpRequest " + e.getMessage());
        }
        // Parsing "{}" gives an instance with defaults, _success false and null data, and never
        // null.
        return GSON.fromJson("{}", clazz);
    }

    /**
     * @return the body's text, or null when the call failed
     */
    public String requestString(String path, RequestMethod method) {
        return execute(path, method, null);
    }

    /**
     * Saves the body into the param "file", telling the param "callback" of the progress.
     *
     * @return 0 when the file was saved, else the HTTP status or -1
     */
    public int executeForCode(String path, RequestMethod method, RequestParam... params) {
        // Without a "callback" param a no-op lambda is used, so the loop can report progress
        // unconditionally.
        Downloader.Callbacks.ProgressListener listener = (Downloader.Callbacks.ProgressListener) find(params, "callback");
        if (listener == null) {
            listener = (bytesRead, contentLength, done) -> { };
        }
        try (Response response = call(path, method, null)) {
            if (!response.isSuccessful()) {
                // Returning before the file stream opens means a failed status, such as 404,
                // creates no file.
                return response.code();
            }
            ResponseBody body = response.body();
            long read = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream((File) find(params, "file"))) {
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                    read += n;
                    // contentLength is -1 when the server sends no length; read is a running
                    // total, so a 2-byte body "de" with its length sent ends at 2 of 2.
                    listener.onProgress(read, body.contentLength(), false);
                }
            }
            // Fires after both streams have closed, so the file is complete when done is true.
            listener.onProgress(read, body.contentLength(), true);
            return 0;
        } catch (IOException e) {
            LogUtils.log("HttpRequest " + e.getMessage());
            return -1;
        }
    }

    private String execute(String path, RequestMethod method, Map<String, String> params, RequestParam... files) {
        try (Response response = call(path, method, params, files)) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (IOException e) {
            LogUtils.log("HttpRequest " + e.getMessage());
            return null;
        }
    }

    private Response call(String path, RequestMethod method, Map<String, String> params, RequestParam... files)
            throws IOException {
        // resolve appends a relative path after the base's last slash and lets a full URL replace
        // the base; a base without the final slash loses its last segment, so base .../v1 with x
        // gives .../x.
        HttpUrl.Builder target = HttpUrl.get(configuration.getBaseUrl()).resolve(url + path).newBuilder();
        Request.Builder request = new Request.Builder();
        // Request.Builder defaults to GET, so GET and DOWNLOAD send no body and carry params in
        // the query.
        if (method == RequestMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            params.forEach(form::add);
            request.post(form.build());
        } else if (method == RequestMethod.POSTFILE) {
            // Text fields go in before the files, so every form value precedes every file part.
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            params.forEach(form::addFormDataPart);
            for (RequestParam param : files) {
                File file = (File) param.getValue();
                form.addFormDataPart(param.getName(), file.getName(),
                        RequestBody.create(file, MediaType.get("application/octet-stream")));
            }
            request.post(form.build());
        } else if (params != null) {
            params.forEach(target::addQueryParameter);
        }
        return configuration.getClient().newCall(request.url(target.build()).build()).execute();
    }

    private static Object find(RequestParam[] params, String name) {
        // The first match wins for a duplicate name; a missing name gives null.
        for (RequestParam param : params) {
            if (name.equals(param.getName())) {
                return param.getValue();
            }
        }
        return null;
    }
}
