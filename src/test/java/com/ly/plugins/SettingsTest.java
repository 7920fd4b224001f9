/*
 * Checks a settings builder from the ad SDK. Each chained setter is expected to write one field,
 * and the JSON array setter is expected to replace the string list, keeping the old list on null
 * or empty input.
 */
package com.ly.plugins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bytedance.sdk.openadsdk.core.i.a;

import org.json.JSONArray;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class SettingsTest extends HostTest {
    @Test
    public void settersSetTheirFieldsAndArraysAreCopied() throws Exception {
        // Values 1 to 23 pass through the setters in a shuffled order and are read back from
        // fields b to x, so each setter must hit its own field.
        a s = a.a().a("name").n(1).o(2).p(3).q(4).r(5).s(6).t(7).u(8).v(9).m(10).l(11).j(12).k(13)
                .i(14).w(15).f(16).g(17).h(18).e(19).d(20).a(21).b(22).c(23);
        assertEquals("name", s.a);
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23},
                new int[]{s.b, s.c, s.d, s.e, s.f, s.g, s.h, s.i, s.j, s.k, s.l, s.m, s.n, s.o, s.p, s.q, s.r,
                        s.s, s.t, s.u, s.v, s.w, s.x});

        s.a(new JSONArray("[1, \"x\"]"));
        assertEquals(Arrays.asList("1", "x"), s.y);
        s.a(new JSONArray("[true]"));
        List<String> copy = s.y;
        assertEquals(Arrays.asList("true"), copy);
        s.a((JSONArray) null).a(new JSONArray());
        // Null and empty arrays keep the last list, so copy is still the same instance.
        assertSame(copy, s.y);
    }
}
