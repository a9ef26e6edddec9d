// Stand-in for the NGA ad SDK's loaded-ad type (an ad service, not rebuilt here).
package cn.sirius.nga.properties;

public interface NGAdController {
}
