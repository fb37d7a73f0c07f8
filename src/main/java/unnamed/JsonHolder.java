/*
 * Builds one shared JSON instance at class load, for use by all callers.
 */
package unnamed;

public abstract class JsonHolder {
    public static final JsonInstance JSON = KotlinSupport.buildJson(new JsonSetup((byte) 14));
}
