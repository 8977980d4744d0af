/*
 * Enumerates two reflection target kinds: annotated elements and parameters.
 */
package updatemanager.target;

/**
 * 反射目标类型
 */
public enum ReflectTarget {

  /**
   * @see java.lang.reflect.AnnotatedElement
   * */
  ANNOTATED_ELEMENT,

  PARAMETERS
}
