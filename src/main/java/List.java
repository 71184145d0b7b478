/**
 * Subclass of WebContainer with an empty body; inherits all behaviour.
 */
public class List extends WebContainer {}
