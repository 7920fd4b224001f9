/*
 * Holds integer settings with preset defaults, an optional string and an optional list of strings,
 * all filled in by chained calls. An instance comes only from the static a() factory, because the
 * constructor is private. Each setter stores one value and returns the same object, so calls can
 * be strung together as a().n(2).o(3).
 */
package com.bytedance.sdk.openadsdk.core.i;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class a {

	public String a;
	public List<String> y;
	public int b = 1;
	public int c = 1;
	public int d = 2;
	public int e = 1;
	public int f = 1;
	public int g = 100;
	public int h = 1;
	public int i = 2;
	public int j = 1;
	public int k = 3;
	public int l = -1;
	public int m = -1;
	public int n = -1;
	public int o = 2;
	public int p = 1;
	public int q = 0;
	public int r = 1500;
	public int s = 2;
	public int t = -1;
	public int u = 20;
	public int v = -1;
	public int w = 0;
	public int x = 0;

	private a() {

	}

	public static a a() {
		return new a();
	}

	/**
	 * Setter names mostly differ from the field they write: a(int) writes v, m(int) writes k and
	 * u(int) writes i. Check the body before relying on a name.
	 */
	public a a(int value) {
		this.v = value;
		return this;
	}

	public a b(int value) {
		this.w = value;
		return this;
	}

	public a c(int value) {
		this.x = value;
		return this;
	}

	public a d(int value) {
		this.u = value;
		return this;
	}

	public a e(int value) {
		this.t = value;
		return this;
	}

	public a f(int value) {
		this.q = value;
		return this;
	}

	public a g(int value) {
		this.r = value;
		return this;
	}

	public a h(int value) {
		this.s = value;
		return this;
	}

	public a i(int value) {
		this.o = value;
		return this;
	}

	public a j(int value) {
		this.m = value;
		return this;
	}

	public a k(int value) {
		this.n = value;
		return this;
	}

	public a l(int value) {
		this.l = value;
		return this;
	}

	public a m(int value) {
		this.k = value;
		return this;
	}

	public a a(String value) {
		this.a = value;
		return this;
	}

	public a n(int value) {
		this.b = value;
		return this;
	}

	public a o(int value) {
		this.c = value;
		return this;
	}

	public a p(int value) {
		this.d = value;
		return this;
	}

	public a q(int value) {
		this.e = value;
		return this;
	}

	public a r(int value) {
		this.f = value;
		return this;
	}

	public a s(int value) {
		this.g = value;
		return this;
	}

	public a u(int value) {
		this.i = value;
		return this;
	}

	public a v(int value) {
		this.j = value;
		return this;
	}

	public a w(int value) {
		this.p = value;
		return this;
	}

	/**
	 * A null or empty array leaves y as it was, which is null unless it was set earlier. Otherwise
	 * y is replaced by a new list holding each element's toString, so ["x", 5] gives ["x", "5"].
	 * If reading an element throws, the exception is swallowed and y keeps the items copied so
	 * far.
	 */
	public a a(JSONArray jSONArray) {
		if (jSONArray != null && jSONArray.length() != 0) {
			y = new ArrayList<>();
			try {
				for (int index = 0; index < jSONArray.length(); index++) {
					y.add(jSONArray.get(index).toString());
				}
			} catch (Exception e) {
			}
		}
		return this;
	}

	/**
	 * Sets h, the one field the other setters leave alone.
	 */
	public a t(int value) {
		this.h = value;
		return this;
	}
}
