// Stand-in for WTHIT's IWailaClientPlugin: a plugin that WTHIT creates from waila_plugins.json and lets register
package mcp.mobius.waila.api;

public interface IWailaClientPlugin {
    void register(IClientRegistrar registrar);
}
