// Stand-in for the Fabric SDK's kit base type (not served here).
package io.fabric.sdk.android;

public abstract class Kit {
}
