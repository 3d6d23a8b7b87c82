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
	private String key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDLXoPqiWVtHWob5mTQ0ApVcqhwI4/iuSdRT31D0pVCJmwzLPuZp1hUfzNoXShwJLgAeKjYaOMY64hhSPpqPqG5Yw5vrSTOKt9hBZLUzlZrrBLGI9U7Nsjxw3fTM7gOyqD0Cr/xkGC+afm8FG/vmVbVcuRhUyjyecAUW4ZsDzQm6wIDAQAB";
	private String url = CommonAPinterface.VILLAGE_URL + "/api";
	private String privateKey = "YOUR_RSA_PRIVATE_KEY";
	/**
	 * 获取网络数据
	 */
	private Message getData() {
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
				StringBuilder sb = new StringBuilder();
				Iterator it = args.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
				}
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
				System.out.println("解密=" + new Des().decrypt(encrypted, new Rsa().decrypt2(encryptedKey, privateKey)));
				return "e=" + URLEncoder.encode(encrypted) + "&k=" + URLEncoder.encode(encryptedKey);
			}
		});
	}

}
