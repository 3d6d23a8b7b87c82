// Stand-in for the Qiniu Android SDK (com.qiniu.android.storage.Configuration): upload settings.
package com.qiniu.android.storage;

import com.qiniu.android.common.Zone;

public final class Configuration {

	final int chunkSize;
	final int putThreshold;
	final int connectTimeout;
	final int responseTimeout;
	final Zone zone;

	private Configuration(Builder builder) {
		chunkSize = builder.chunkSize;
		putThreshold = builder.putThreshold;
		connectTimeout = builder.connectTimeout;
		responseTimeout = builder.responseTimeout;
		zone = builder.zone;
	}

	public static class Builder {

		private int chunkSize = 256 * 1024;
		private int putThreshold = 512 * 1024;
		private int connectTimeout = 10;
		private int responseTimeout = 60;
		private Zone zone = Zone.zone0;

		public Builder() {
		}

		public Builder chunkSize(int size) {
			this.chunkSize = size;
			return this;
		}

		public Builder putThreshhold(int size) {
			this.putThreshold = size;
			return this;
		}

		public Builder connectTimeout(int timeout) {
			this.connectTimeout = timeout;
			return this;
		}

		public Builder responseTimeout(int timeout) {
			this.responseTimeout = timeout;
			return this;
		}

		public Builder zone(Zone zone) {
			this.zone = zone;
			return this;
		}

		public Configuration build() {
			return new Configuration(this);
		}
	}
}
