// Stand-in for WTHIT's IPluginConfig: the plugins' settings, which the mod reads none of
package mcp.mobius.waila.api;

public interface IPluginConfig {
}
