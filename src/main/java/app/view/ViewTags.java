/*
 * View tag ids kept as public static non-final int fields.
 */
package app.view;

public abstract class ViewTags {
	public static int is_pooling_container_tag = 2131362048;
	public static int pooling_container_listener_holder_tag = 2131362182;
}
