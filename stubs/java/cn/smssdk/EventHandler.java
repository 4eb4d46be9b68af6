// Stand-in for MobTech SMSSDK's EventHandler (cn.smssdk): hears the outcome of each SMSSDK request.
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
