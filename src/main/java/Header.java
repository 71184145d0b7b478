/**
 * Subclass of WebContainer with an empty body; inherits all behaviour.
 */
public class Header extends WebContainer {}
