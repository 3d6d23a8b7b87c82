// Stand-in for the encrypted path that the quanelia library's Demo calls (POST /api, form e=DES cipher text, k=the RSA-encrypted DES key): the server takes the key out with its private key, decrypts the parameters and handles them by method.
package backend;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;

/**
 * The client (com.quanelia.library.methods.networking.Demo) encrypts "name=value&name=value" with a random DES key (DES/ECB/PKCS5Padding, Base64),
 * then that key with this server's RSA public key (RSA/ECB/PKCS1Padding). Here are the matching private key and the decryption. The reply is plain JSON.
 */
class OrderProtocol {
	/** The private key paired with Demo's public key (PKCS#8, Base64) */
	static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAJaJLw6YyAHdNCrTnE7IU18zo11vSYeaHApcG0tfdsk9vttKjBzuUAKa6CnhTfeyLAtbY/4k3mCbDgFya8nAlSsZ5HZJOOTCEnmY+pb0fdkEVjKkp7mKjkOIx1gRdQdAHSRj/rjMgvFKgouXuiVte+qt7h2H9/Q+FzBS3DZbYd/xAgMBAAECgYAHodlxrUPYulkigbuXT/dQKJtUCagp+KGK0ewtWF/6qIeEcUVk0x1Z4HY8Z1ivYghzI/VQJZjjv4DIiH9YCYxWgO+cIyknO9nfBev+qjmE+0yipMHiMKAI6tV8x6CldXWyI4m2VkVAwFtATJHRxW7rV70BAD7UdFfPzEcAMvOXdQJBAMJ2khyIKvfpY+KEut0awvqnGiXPoCLH796tRsBr9yT4eDvnJxXXoB83c7qdS6nTG5siLxpX7GPeW3ooJrNXZ3UCQQDGLBH+ybJCHGHUWjGrx7DB432MOoIvdQDBW30wfV/WyvJJqA6G89B6Fywj6FZ19ukt7ZnGh0PCs/AYG3nipkMNAkAk/UzZpIUX1wsq4ThyKk8AQpzUqGO7efCEmM0meOLv41treZKTswpAJdobmyPzT7amkaAIEMVkUb1wxQZngq6pAkAoIprOaFkS7J6fnFi8+qeAzSsLMHpXVDH/9yCGpo23ecjSRBgVGuIZKAJHj3GbWJNnOtzPCWwezcSNjVsFHTktAkEAutti2vPP52WhEfpD8bLLMMhAzPMbMBllY17UNUbQbomq5HmnqR+bV8SJqi+94zaWMlUdLuz5Aq0Mz4ygQ5shXw==";

	private final BackendServer server;

	OrderProtocol(BackendServer server) {
		this.server = server;
	}

	Object handle(Req r) throws Exception {
		Map<String, String> args = args(r.need("e"), r.need("k"));
		if (!"order.search".equals(args.get("method"))) {
			throw new ApiError(400, "不支持的 method：" + args.get("method"));
		}
		// order query: activity orders in state status whose activity is in the city city_id
		String city = args.get("city_id"), status = args.get("status");
		ObjectNode m = Data.M.createObjectNode();
		m.put("method", args.get("method"));
		m.put("summary", args.get("summary"));
		ArrayNode list = m.putArray("orders");
		for (ObjectNode o : server.data.where("activityOrders", o -> status == null || status.equals(o.path("state").asText()))) {
			ObjectNode a = server.data.find("activities", "vid", o.path("activeId").asText());
			if (city == null || (a != null && city.equals(a.path("cityId").asText()))) {
				list.add(Data.pick(o, "orderNum", "activeId", "state"));
			}
		}
		m.put("total", list.size());
		return m;
	}

	/** Takes the DES key out with the private key, then decrypts the parameters */
	private static Map<String, String> args(String e, String k) {
		String plain;
		try {
			Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
			byte[] desKey = rsa.doFinal(Base64.getMimeDecoder().decode(k));
			Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
			des.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(desKey)));
			plain = new String(des.doFinal(Base64.getMimeDecoder().decode(e)), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			throw new ApiError(400, "解密失败");
		}
		Map<String, String> args = new HashMap<String, String>();
		for (String pair : plain.split("&")) {
			int eq = pair.indexOf('=');
			args.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
		}
		return args;
	}
}
