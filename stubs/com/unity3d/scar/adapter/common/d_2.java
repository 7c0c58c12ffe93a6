package com.unity3d.scar.adapter.common;

/** Stand-in for the ads SDK's adapter configuration, which the ads are built with. */
public class d_2 {
}
