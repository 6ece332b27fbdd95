/*
 * Lifecycle listener that ignores creation and forwards start to the host's onStart.
 */
package unnamed;

public class LifecycleForwarder implements HostLifecycleListener
{
    @Override
    public void dispatchCreate(LifecycleHost host)
    {
    }
    
    @Override
    public void dispatchStart(LifecycleHost host)
    {
        host.onStart();
    }
    
}
