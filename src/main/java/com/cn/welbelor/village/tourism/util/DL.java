package com.cn.welbelor.village.tourism.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

/**
 * 多文件上传（multipart/form-data）
 */
public class DL {

	private static final String BOUNDARY = "---------------------------7da2137580612";
	private static final String LINE_END = "\r\n";
	private static final String CHARSET = "UTF-8";
	/** 压缩上传时的 JPEG 质量 */
	private static final int COMPRESS_QUALITY = 50;

	/**
	 * 上传文件和表单参数
	 *
	 * @param actionUrl 上传地址
	 * @param params    表单参数，可为 null
	 * @param files     要上传的文件
	 * @return 服务器返回的内容；HTTP 状态不是 200 时返回 null
	 */
	public static String uploadFiles(String actionUrl, Map<String, String> params,
			ArrayList<FormFile> files) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(actionUrl).openConnection();
		conn.setConnectTimeout(30 * 1000);
		conn.setReadTimeout(60 * 1000);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("Charset", CHARSET);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		try {
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					StringBuilder sb = new StringBuilder();
					sb.append("--").append(BOUNDARY).append(LINE_END);
					sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey())
							.append("\"").append(LINE_END).append(LINE_END);
					sb.append(entry.getValue()).append(LINE_END);
					out.write(sb.toString().getBytes(CHARSET));
				}
			}
			if (files != null) {
				for (FormFile file : files) {
					StringBuilder sb = new StringBuilder();
					sb.append("--").append(BOUNDARY).append(LINE_END);
					sb.append("Content-Disposition: form-data; name=\"").append(file.getParameterName())
							.append("\"; filename=\"").append(file.getFilname()).append("\"").append(LINE_END);
					sb.append("Content-Type: ").append(file.getContentType()).append(LINE_END).append(LINE_END);
					out.write(sb.toString().getBytes(CHARSET));
					file.writeTo(out);
					out.write(LINE_END.getBytes(CHARSET));
				}
			}
			out.write(("--" + BOUNDARY + "--" + LINE_END).getBytes(CHARSET));
			out.flush();
		} finally {
			out.close();
		}
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				result.write(buffer, 0, len);
			}
			in.close();
			return new String(result.toByteArray(), CHARSET);
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * 上传的文件
	 */
	public static class FormFile {
		/** 上传的文件名 */
		private String filname;
		/** 本地文件路径 */
		private String filePath;
		/** 表单字段名 */
		private String parameterName;
		/** 内容类型 */
		private String contentType = "application/octet-stream";
		/** 是否先压缩成 JPEG 再上传 */
		private boolean compress;

		/**
		 * @param filname       上传的文件名
		 * @param filePath      本地文件路径
		 * @param parameterName 表单字段名
		 * @param contentType   内容类型，为 null 时用 application/octet-stream（压缩上传时为 image/jpeg）
		 * @param compress      是否先压缩成 JPEG 再上传
		 */
		public FormFile(String filname, String filePath, String parameterName, String contentType,
				boolean compress) {
			this.filname = filname;
			this.filePath = filePath;
			this.parameterName = parameterName;
			this.compress = compress;
			if (contentType != null) {
				this.contentType = contentType;
			} else if (compress) {
				this.contentType = "image/jpeg";
			}
		}

		public String getFilname() {
			return filname;
		}

		public String getParameterName() {
			return parameterName;
		}

		public String getContentType() {
			return contentType;
		}

		/**
		 * 写出文件内容；压缩上传时按 480x800 读取并以 JPEG 写出
		 */
		void writeTo(OutputStream out) throws IOException {
			if (compress) {
				Bitmap bitmap = ImageUtil.getimagePathToBitmap(filePath, 0, 0);
				if (bitmap == null) {
					throw new IOException("cannot read image: " + filePath);
				}
				bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, out);
				bitmap.recycle();
				return;
			}
			InputStream in = new FileInputStream(new File(filePath));
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				in.close();
			}
		}
	}
}
