/*
 * Checks the request pipeline against an in-process HTTP server on a free loopback port. The
 * server records each request as method, URI and body, and chooses its reply by path: an empty
 * body for /fail, an HTML page for /busy, and a JSON login reply for any other path. Each test
 * hands a RequestObject carrying a blank LoginEntity to RequestHelper.doNetwork. It then waits,
 * with AppHost.waitFor running the main looper, until the Receiver on the default EventBus holds
 * an entity. Finally it checks that entity, the recorded request and the raw ResponseObject.
 */
package com.briretra.baselibrary.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.data.network.response.LoginEntity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class RequestPipelineTest {

    /** Receives what the pipeline posts, as a screen does. */
    public static class Receiver {
        /**
         * Copy-on-write, so the test can read these lists while items are being added to them.
         */
        final List<LoginEntity> entities = new CopyOnWriteArrayList<>();
        final List<ResponseObject> responses = new CopyOnWriteArrayList<>();

        /**
         * EventBus finds these handlers by the onEventMainThread name and the parameter type. A
         * posted LoginEntity lands here and a posted ResponseObject lands in the next method.
         */
        public void onEventMainThread(LoginEntity entity) {
            entities.add(entity);
        }

        public void onEventMainThread(ResponseObject response) {
            responses.add(response);
        }
    }

    private HttpServer server;
    /**
     * The server's handler thread adds to this list while the test thread reads it, so it is
     * copy-on-write.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();
    private final Receiver receiver = new Receiver();

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        // Port 0 lets the system pick a free port, and url() reads that port back. Backlog 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) body.write(buf, 0, n);
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8"));
            byte[] reply = exchange.getRequestURI().getPath().equals("/fail")
                    ? new byte[0]
                    : exchange.getRequestURI().getPath().equals("/busy")
                    ? "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8)
                    : "{\"result\":true,\"msg\":\"ok\",\"data\":{\"id\":\"42\",\"nickname\":\"Tester\"}}".getBytes(StandardCharsets.UTF_8);
            // For the empty /fail reply, a length of -1 tells HttpServer that no body follows.
            // Other replies are sent with their exact length.
            exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // Registration has to come after AppHost.reset, which drops the default EventBus instance.
        // A receiver registered before the reset would sit on a discarded bus.
        EventBus.getDefault().register(receiver);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(receiver);
        // Stop delay 0 closes the port at once, so nothing from this test carries over to the next
        // one.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void postedRequestArrivesParsedOnEventBus() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", "13800138000");
        params.put("code", "1234");
        // The assertions below show that kind 2 sends a POST with a form body, while kind 1 in the
        // later tests sends a GET with a query string.
        RequestObject<LoginEntity> ro = new RequestObject<>(2, url("/member/login"), params, null);
        ro.setEntity(new LoginEntity());

        // doNetwork returns before the answer arrives, so the test polls for the posted entity.
        new RequestHelper<>().doNetwork(ro);

        assertTrue("entity posted", AppHost.waitFor(() -> !receiver.entities.isEmpty(), 30000));
        LoginEntity entity = receiver.entities.get(0);
        assertTrue(entity.isResult());
        assertEquals("42", entity.getData().getId());
        assertEquals("Tester", entity.getData().getNickname());
        assertEquals(1, seen.size());
        assertTrue(seen.get(0), seen.get(0).startsWith("POST /member/login "));
        assertTrue(seen.get(0), seen.get(0).contains("mobile=13800138000"));
        // the raw response goes first, marked as a good answer so the main screen stores it
        assertEquals(1, receiver.responses.size());
        assertTrue(receiver.responses.get(0).getResult());
        assertEquals(url("/member/login"), receiver.responses.get(0).getUrl());
    }

    @Test
    public void getSendsSortedQueryAndEmptyBodyPostsTheTemplateWithError() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        // The keys go in b-first, so the a-before-b query asserted below shows that the helper
        // sorts the parameters.
        RequestObject<LoginEntity> ro = new RequestObject<>(1, url("/fail"), params, null);
        LoginEntity template = new LoginEntity();
        ro.setEntity(template);

        new RequestHelper<>().doNetwork(ro);

        assertTrue(AppHost.waitFor(() -> !receiver.entities.isEmpty(), 30000));
        // The trailing space is the separator before the empty recorded body, so this confirms the
        // GET sent no body.
        assertEquals("GET /fail?a=1&b=2 ", seen.get(0));
        LoginEntity posted = receiver.entities.get(0);
        // An empty reply gives back the same template entity, with result false and the pipeline's
        // error message filled in.
        assertFalse(posted.isResult());
        assertEquals("数据请求异常，请重新尝试！", posted.getMsg());
        // The raw response is still posted, but it is marked as a bad answer.
        assertFalse(receiver.responses.get(0).getResult());
    }

    @Test
    public void aPageThatIsNotJsonPostsTheErrorEntity() throws Exception {
        // /busy answers with status 200, so the error here can only come from parsing the HTML,
        // not from the status code.
        RequestObject<LoginEntity> ro = new RequestObject<>(1, url("/busy"), new HashMap<>(), null);
        ro.setEntity(new LoginEntity());

        new RequestHelper<>().doNetwork(ro);

        assertTrue("error posted", AppHost.waitFor(() -> !receiver.entities.isEmpty(), 10000));
        assertFalse(receiver.entities.get(0).isResult());
        assertEquals("数据请求异常，请重新尝试！", receiver.entities.get(0).getMsg());
    }

    @Test
    public void unreachableServerPostsTheErrorEntity() throws Exception {
        // With the server stopped, the connection itself fails, unlike /fail, which does connect
        // and answers with nothing.
        server.stop(0);
        RequestObject<LoginEntity> ro = new RequestObject<>(1, url("/member/login"), new HashMap<>(), null);
        ro.setEntity(new LoginEntity());

        new RequestHelper<>().doNetwork(ro);

        assertTrue(AppHost.waitFor(() -> !receiver.entities.isEmpty(), 30000));
        assertFalse(receiver.entities.get(0).isResult());
        // A failed connection posts only the error entity, with no raw response, whereas an empty
        // reply posts both.
        assertTrue(receiver.responses.isEmpty());
    }
}
