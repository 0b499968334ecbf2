package com.draveno.detail.live.model;

/**
 * Empty subclass, giving the normal room its own ViewModel class key.
 */
public class LiveModel extends AbsLiveModel {
}
