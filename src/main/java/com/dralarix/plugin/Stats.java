package com.dralarix.plugin;

public class Stats {
    public int count;
    public double weight;
}
