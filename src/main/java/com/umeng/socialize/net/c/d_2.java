/*
 * Base class for an outgoing HTTP request. Subclasses supply the parameter map, JSON body and
 * string through the abstract methods, and this class holds the context, method, header map, body
 * encoding and response class. For GET-style use, a(url, params) URL-encodes the parameters into a
 * query, logs it, passes it through the overridable g(String) hook and appends it to the URL.
 */
package com.umeng.socialize.net.c;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.utils.f;
import com.umeng.socialize.utils.k;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public abstract class d_2
{
  public Context j;
  protected String i_3;
  public d_3 l;
  public Map<String, String> k_3;
  /**
   * Header map; a(name, value) adds an entry only when the value is non-empty.
   */
  public Map<String, String> n = new HashMap();
  protected b_2 m;
  /**
   * Body encoding defaults to multipart; toString yields the matching content-type string.
   */
  public d_2.c_2 p = d_2.c_2.MULTIPART;

  protected static String e = "application/x-www-form-urlencoded";
  protected static String f_3 = "GET";
  protected static String g = "multipart/form-data";
  protected static String h_3 = "POST";
  public Class<? extends com.umeng.socialize.net.b.c_2> o;

  public d_2(String path)
  {
    this.i_3 = path;
  }

  public static String a(Map<String, Object> params)
  {
    StringBuilder builder = new StringBuilder();
    Iterator iterator = params.keySet().iterator();
    while (iterator.hasNext())
    {
      String key = (String)iterator.next();
      if (params.get(key) != null)
        builder.append(key + "=" + URLEncoder.encode(params.get(key).toString()) + "&");
    }
    // Drops the trailing '&', so {a=1, b="x y"} becomes "a=1&b=x+y"; the pair order follows the
    // map's iteration order, and entries with null values are skipped.
    return builder.substring(0, -1 + builder.length()).toString();
  }

  public String a(String url, Map<String, Object> params)
  {
    // Leaves the URL unchanged when there is nothing to append.
    if ((TextUtils.isEmpty(url)) || (params == null) || (params.size() == 0))
      return url;
    // Ensures a '?' separator comes before the query.
    if (!url.endsWith("?"))
      url = url + "?";
    String query = a(params);
    f.c(k.h.a(url, query));
    // If the hook throws, the error is logged and the unencoded query is appended instead.
    try
    {
      query = g(query);
    }
    catch (Exception exception)
    {
      f.a(k.h.j, exception);
    }
    return new StringBuilder(url).append(query).toString();
  }

  public void a(String name, String value)
  {
    if (!TextUtils.isEmpty(value))
      this.n.put(name, value);
  }

  // Hook for subclasses to encode the query string before it is appended to the URL.
  public String g(String query)
  {
    return query;
  }

  public abstract Map<String, Object> c();

  public abstract JSONObject h();

  public abstract String g();

  public String b(String url, Map<String, Object> params)
  {
    return a(url, params);
  }

  public Map<String, Object> d()
  {
    return null;
  }

  public Map<String, d_2.a_2> e()
  {
    return null;
  }

  protected String f()
  {
    // Requires the method field l to be set first.
    return this.l.toString();
  }

  public String f(String url) {
    return url;
  }

  public void b()
  {
  }

  public void h(String path) {
    this.i_3 = path;
  }

  public String i() {
    return i_3;
  }

  public enum d_3
  {
    GET
    {
      @Override
      public String toString()
      {
        return d_2.f_3;
      }
    },
    POST
    {
      @Override
      public String toString()
      {
        return d_2.h_3;
      }
    };
  }

  public static enum c_2
  {
    MULTIPART
    {
      @Override
      public String toString()
      {
        return d_2.g;
      }
    },
    APPLICATION
    {
      @Override
      public String toString()
      {
        return d_2.e;
      }
    };
  }

  /**
   * Pairs a name with raw bytes, the value type of the map returned by e().
   */
  public static class a_2
  {
    String b;
    byte[] a;

    public a_2(String name, byte[] data)
    {
      this.b = name;
      this.a = data;
    }
  }

  /**
   * Maps a body format to a full Content-Type header value with a utf-8 charset.
   */
  protected enum b_2
  {
    DEFAULT("application/x-www-form-urlencoded;charset=utf-8"),
    JSON("application/json;charset=utf-8");

    private String d;

    private b_2(String value)
    {
      this.d = value;
    }

    @Override
    public String toString()
    {
      return this.d;
    }
  }
}
