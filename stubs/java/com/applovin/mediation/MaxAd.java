// Stand-in for the AppLovin MAX SDK: a loaded ad. The stand-in's ads carry nothing.
package com.applovin.mediation;

public interface MaxAd {
}
