/*
 * Shows a request sent through AsyncTask and NetworkingService with layered encryption. On
 * creation the activity starts a task whose inPut calls getData, which sends the request to url.
 * The body is a parameter string encrypted with a generated DES key, and that DES key is itself
 * encrypted with RSA using the key field. Results, errors and intermediate values are printed to
 * standard output.
 */
package com.quanelia.library.methods.networking;

import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.quanelia.library.methods.desAndRsaUtil.Des;
import com.quanelia.library.methods.desAndRsaUtil.Rsa;
import com.quanelia.library.methods.util.EncryptUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Demo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Start type 1; both result callbacks only print msg.obj.
		AsyncTask asyncTask = new AsyncTask();
		asyncTask.startThread(1, new AsyncTask.OnMutual() {
			@Override
			public void serviceExceptionError(Message msg) {
				System.out.println(msg.obj);
			}

			@Override
			public void operationWin(Message msg) {
				System.out.println(msg.obj);
				
			}

			@Override
			public Message inPut() {
				return getData();
			}
		});
	}
	/**
	 * Passed to Rsa.encrypt as the key that wraps the request's DES key.
	 */
	private String key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCWiS8OmMgB3TQq05xOyFNfM6Ndb0mHmhwKXBtLX3bJPb7bSowc7lACmugp4U33siwLW2P+JN5gmw4BcmvJwJUrGeR2STjkwhJ5mPqW9H3ZBFYypKe5io5DiMdYEXUHQB0kY/64zILxSoKLl7olbXvqre4dh/f0PhcwUtw2W2Hf8QIDAQAB";
	private String url = CommonAPinterface.VILLAGE_URL + "/api";
	/**
	 * Used with Rsa.decrypt2 to unwrap encryptedKey again, so the demo can print the full round
	 * trip.
	 */
	private String privateKey = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgOYIqZMKOpIHc9BgMFoRFiUsM6TG67bd81nXEsfTMrnB3espkq6vgvRkVifKCVd0PdzXxqkULyfX/8c6jJrPpNal7dVuDvZ3MASQKHJIktO+oe0sguKClLac4qIfaQPu1eJyBdWRHEm/clFqsEKaggHcwBjm+hv1i1Z7/F+UwCA1SMoAt/fKrKBEJZEiJQEmuteyZCCiihvvtcWV/jAKGoTUtuv+TUX9dzyLX/1vVpPzRFv2d6A0AN4V3imFvqmD/XEKDsfb7LHpM8SEZxDpD+iArwyU7mpUkw+oslQ+5xraUDkCINE0fU3u5RuyHCjR8w0VxUJjCcMVHHKdG2mU45XAM1UgOfBqGtNGfLVlQEVYOA2qyuRKftiE+GWhp8fsxqnXgDUcZUR143dNgKd4bS2wPxvYqXTgG98d4jhY6pFP8arPhqI7PLyB5xqEeXKT7ENVNVTIUW+ayMUPLFPHlJvj2GH559LHaYjrCDME17orC/FabSJqB6I79A2Dnrv9CI22zls1LiOq9PCq/IZU0zpsoBXMpMi/DhPdMXK1yti5QntIi1XUlrGbBQ8uvKQiV2ogKNv16tvsXYVxzhTVmypizPzG2pjfeCSEODjEb4cmALuci0hQaBuWrsCrRpA6Z5nvSf7+znGcXjQZFdOZYD/9aEZde33buhOPQhYXjFOTCAMy1BiOCUgBnyGJXdbamTVsNqPBDxbPaQManow5lCM09OwCdpW3sDGYHzTfHCdRZexG13DYKfJlgni8OglcK+hY1AGpn+32qfBBgIdEkx9Cf5Eb3lbS4gdMn==";
	/**
	 * 获取网络数据
	 */
	private Message getData() {
		// 596376 is passed unchanged to NetworkingService; the returned Message is what inPut
		// hands back to AsyncTask.
		return new NetworkingService(this).httpPostAndGet(url, 596376, new NetworkingService.OnHttp() {

			@Override
			public void analyticData(Message mes) {
				
			}

			@Override
			public Object getData() {
				Map<String, Object> args = new HashMap<String, Object>();
				args.put("method", "order.search");
				args.put("format", "json");
				args.put("token", "YOUR_TOKEN");
				args.put("city_id", 5);
				args.put("status", 2);
				args.put("summary", "中文测试");
				// Entries are joined as key=value& in HashMap iteration order, which is
				// unspecified, so the parameter order is not fixed.
				StringBuilder sb = new StringBuilder();
				Iterator it = args.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
				}
				// Drops the final ampersand. This relies on args being non-empty; otherwise
				// substring(0, -1) throws.
				String argsSortString = sb.toString().substring(0, sb.length() -1);
				System.out.println("argsSortString=" + argsSortString);
				byte[] desKey = new EncryptUtil().generateKey();
				String encrypted = new Des().encryptToString(argsSortString, desKey);
				System.out.println("encrypted=" + encrypted);// 加密之后的数据

				String encryptedKey = new Rsa().encrypt(desKey, key);

				System.out.println("desKey=" + new String(desKey));// 原始DES密钥
				System.out.println("encryptedKey=" + encryptedKey);
				// 解密密码
				System.out.println("mingwen=" + new String(new Rsa().decrypt2(encryptedKey, privateKey)));
				// Decrypts the ciphertext with the unwrapped key, so the printed text can be
				// compared with argsSortString.
				System.out.println("解密=" + new Des().decrypt(encrypted, new Rsa().decrypt2(encryptedKey, privateKey)));
				// Both values are URL-encoded so characters such as + and = inside them are not
				// read as form syntax; e carries the data and k carries the wrapped key.
				return "e=" + URLEncoder.encode(encrypted) + "&k=" + URLEncoder.encode(encryptedKey);
			}
		});
	}

}
