// Stand-in for WTHIT's IWailaCommonPlugin: a plugin that WTHIT creates from waila_plugins.json and lets register
package mcp.mobius.waila.api;

public interface IWailaCommonPlugin {
    void register(ICommonRegistrar registrar);
}
