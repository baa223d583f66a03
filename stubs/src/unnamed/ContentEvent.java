/*
 * Stand-in for an analytics service: nothing leaves the device, events are written to the log.
 */
package unnamed;

public class ContentEvent {
    private String name;
    private String type;
    private String id;

    public ContentEvent putContentName(String name) {
        this.name = name;
        return this;
    }

    public ContentEvent putContentType(String type) {
        this.type = type;
        return this;
    }

    public ContentEvent putContentId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String toString() {
        return "name=" + name + " type=" + type + " id=" + id;
    }
}
