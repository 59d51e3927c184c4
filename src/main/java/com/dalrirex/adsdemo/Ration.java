package com.dalrirex.adsdemo;

/**
 * One ad network entry of the rotation: its adapter type, its share of the weighted pick and the
 * network's keys.
 */
public class Ration {
	private int type;
	/**
	 * A weight of 0 is never chosen by the weighted pick, yet the rollover still reaches that
	 * ration.
	 */
	private double weight;
	private String key1;
	private String key2;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public String getKey1() {
		return key1;
	}

	public void setKey1(String key1) {
		this.key1 = key1;
	}

	public void setKey2(String key2) {
		this.key2 = key2;
	}
}
