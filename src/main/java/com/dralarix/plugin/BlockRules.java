package com.dralarix.plugin;

import java.util.List;

/**
 * selectedIndex starts at -1, meaning no entry has been chosen yet.
 */
public class BlockRules {
    public int count;
    public int selectedIndex=-1;
    public List<AdInfo> bidders;

    public List<AdCreative> creatives;

    public AdFrequency frequency;
    public List<ReplaceConfig> sources;

    public Stats targeting;

    public StringPair settings;

    /** Forbid rules; when present the content filter is not run. */
    public List<String> rules;
}
