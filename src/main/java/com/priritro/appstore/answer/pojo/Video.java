/*
 * Holds one video's metadata as five strings: its source id, length, size and two URL fields, each
 * with a plain getter and setter that store values as given. toString prints all five.
 */
package com.priritro.appstore.answer.pojo;

public class Video {
	private String source_video_id;
	/**
	 * Length and size are kept as text, so a caller must parse them before doing arithmetic.
	 */
	private String video_length;
	private String video_size;
	/**
	 * Two separate URL fields are stored side by side; neither is checked or derived from the
	 * other.
	 */
	private String qcloud_video_url_01;
	private String qcloud_video_url_05;

	public String getSource_video_id() {
		return source_video_id;
	}

	public void setSource_video_id(String source_video_id) {
		this.source_video_id = source_video_id;
	}

	public String getVideo_length() {
		return video_length;
	}

	public void setVideo_length(String video_length) {
		this.video_length = video_length;
	}

	public String getVideo_size() {
		return video_size;
	}

	public void setVideo_size(String video_size) {
		this.video_size = video_size;
	}

	public String getQcloud_video_url_01() {
		return qcloud_video_url_01;
	}

	public void setQcloud_video_url_01(String qcloud_video_url_01) {
		this.qcloud_video_url_01 = qcloud_video_url_01;
	}

	public String getQcloud_video_url_05() {
		return qcloud_video_url_05;
	}

	public void setQcloud_video_url_05(String qcloud_video_url_05) {
		this.qcloud_video_url_05 = qcloud_video_url_05;
	}

	@Override
	public String toString() {
		return "Video [source_video_id=" + source_video_id + ", video_length="
				+ video_length + ", video_size=" + video_size
				+ ", qcloud_video_url_01=" + qcloud_video_url_01
				+ ", qcloud_video_url_05=" + qcloud_video_url_05 + "]";
	}

}
