/*
 * Sends a video upload over OkHttp in up to three posts. doVideoMark returns the token, key and
 * ids, the multipart post sends the file to the upload host, and qiniuTokenPass reports success.
 * The example hosts reach the local server through the JVM proxy that AppHost.startServer sets, so
 * that must be called first.
 */
package com.briretra.videoeditor;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;

/** Works the member uploaded earlier (from another phone), sent to the local server as the app sends them. */
public final class CloudVideos {

    private static final String API = "http://www.editor-api.example/api";

    private CloudVideos() {
    }

    /** Uploads the video; done=false leaves it transcoding (no upload report). Returns its qn_key. */
    public static String upload(String memberId, String title, File video, boolean done) throws Exception {
        OkHttpClient client = new OkHttpClient();
        // game_id is fixed at 101 in both the register and report steps, so the two requests
        // match.
        JsonObject data = post(client, API + "/upload/doVideoMark", new FormEncodingBuilder().add("member_id", memberId)
                .add("video_title", title).add("game_id", "101").build()).getAsJsonObject("data");
        RequestBody file = RequestBody.create(MediaType.parse("video/mp4"), video);
        post(client, "http://upload.qiniu.example/", new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart("token", data.get("videouploadtoken").getAsString())
                .addFormDataPart("key", data.get("videokey").getAsString())
                .addFormDataPart("file", video.getName(), file).build());
        // Skipping this report is what leaves the upload unfinished.
        if (done) {
            post(client, API + "/upload/qiniuTokenPass", new FormEncodingBuilder().add("member_id", memberId)
                    .add("video_id", data.get("video_id").getAsString()).add("game_id", "101").add("is_success", "1").build());
        }
        // Returns qn_key from the first reply, which is separate from the videokey used for the
        // upload.
        return data.get("qn_key").getAsString();
    }

    private static JsonObject post(OkHttpClient client, String url, RequestBody body) throws Exception {
        com.squareup.okhttp.Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute();
        String reply = response.body().string();
        // Fails on any non-2xx status or on a body containing result false. The message includes
        // the URL and the reply. A success reply that is not JSON throws while being parsed.
        assertTrue(url + " " + reply, response.isSuccessful() && !reply.contains("\"result\":false"));
        return JsonParser.parseString(reply).getAsJsonObject();
    }
}
