// Stand-in for the AppLovin MAX SDK: the error passed to a failed load.
package com.applovin.mediation;

public interface MaxError {
}
