/*
 * Abstract activity base that adds nothing to AbstractTemplateActivity; subclasses supply all
 * behaviour.
 */
package com.calvera.child.abstract_activity;

import com.calvera.child.util.AbstractTemplateActivity;

public abstract class AbsImgActivity extends AbstractTemplateActivity{
}
