/*
 * Pairs an action string with an array of number strings; fields only.
 */
package express.whatson.objects;

public class WebSocketRegisterMap {

    public String action;
    public String[] numbers;

}// end class
