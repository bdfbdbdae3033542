/*
 * Robolectric tests of AdApi against TestAdServer. fetch builds a request, calls fetchAds and
 * idles until the listener has either groups or an error code. The checks cover three things.
 * Server groups come back with the request's placement id, trace id and image width copied in.
 * Server and parse errors surface as codes. Event and failure reports reach the report path with
 * their types.
 */
package com.dralarix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdApiTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** What a fetch hands its listener. */
    static class Answer implements AdLoadListener {
        /**
         * groups stays null until onAdsLoaded and code until onLoadError, so fetch can wait for
         * whichever is set first.
         */
        List<List<AdConfig>> groups;
        Integer code;
        String msg;

        @Override
        public void onAdsLoaded(List<List<AdConfig>> loaded) {
            groups = loaded;
        }

        @Override
        public void onLoadError(int errorType, String errorMsg) {
            code = errorType;
            msg = errorMsg;
        }
    }

    @Before
    public void setUp() {
        // Runs before every test so the server is obtained before any request is made.
        TestAdServer.get();
    }

    private Answer fetch(String codeId) {
        AdConfig request = new AdConfig();
        request.placementId = codeId;
        request.traceId = "trace-1";
        request.imageWidth = 320;
        Answer answer = new Answer();
        AdApi.fetchAds(app, request, answer);
        // idleUntil returns whether the condition came true; if neither callback arrives, the test
        // fails here instead of reading nulls.
        assertTrue(TestAdServer.idleUntil(() -> answer.groups != null || answer.code != null));
        return answer;
    }

    @Test
    public void listedCodeIdGivesTheServersGroupsWithTheRequestCarriedOver() {
        // inter_fallback answers two groups. The first config of the second group carries skipMode
        // 2 and adStyle 2 from the server, while its placement id, trace id and width of 320 come
        // from the request.
        Answer answer = fetch("inter_fallback");
        assertEquals(2, answer.groups.size());
        AdConfig second = answer.groups.get(1).get(0);
        assertEquals(2, second.skipMode);
        assertEquals(2, second.adStyle);
        assertNotNull(second.positionId);
        assertEquals("inter_fallback", second.placementId);
        assertEquals("trace-1", second.traceId);
        assertEquals(320, second.imageWidth);
    }

    @Test
    public void errorAnswersReachTheListenerWithCodeAndMessage() {
        Answer unknown = fetch("no_such_code");
        assertEquals(Integer.valueOf(40001), unknown.code);
        assertEquals("unknown code id", unknown.msg);

        // A null code id gives HTTP 400, reported with the fixed message "http server error".
        Answer badRequest = fetch(null);
        assertEquals(Integer.valueOf(400), badRequest.code);
        assertEquals("http server error", badRequest.msg);

        // Index 2 of parseResponse's result holds the error code: 100001 for an empty sdks list,
        // 100002 for a missing sdks field, and 100003 for a body that is not JSON.
        assertEquals(100001, AdApi.parseResponse(null, "{\"code\":0,\"sdks\":[]}", new AdConfig())[2]);
        assertEquals(100002, AdApi.parseResponse(null, "{\"code\":0}", new AdConfig())[2]);
        assertEquals(100003, AdApi.parseResponse(null, "not json", new AdConfig())[2]);
    }

    @Test
    public void eventReportsReachTheServerWithTheirTypes() {
        AdConfig config = new AdConfig();
        config.placementId = "report_check";
        config.adSourceKey = "src";
        // Three event reports plus one failure report make the four lines awaited below.
        for (int type : new int[]{1, 2, 3}) {
            AdApi.reportEvent(app, type, config);
        }
        AdApi.reportFailure(app, 7, config, "-1", "no ad");
        assertTrue(TestAdServer.idleUntil(() -> reports("report_check").size() == 4));
        String all = reports("report_check").toString();
        for (String type : new String[]{"\"type\":1", "\"type\":2", "\"type\":3", "\"type\":7"}) {
            assertTrue(all, all.contains(type));
        }
        assertTrue(all, all.contains("\"reqFailMsg\":\"no ad\""));
    }

    private static List<String> reports(String codeId) {
        List<String> lines = TestAdServer.received(PluginConstants.PATH_REPORT);
        // Keeps only lines that mention the code id, so reports from other tests are not counted.
        lines.removeIf(line -> !line.contains(codeId));
        return lines;
    }
}
