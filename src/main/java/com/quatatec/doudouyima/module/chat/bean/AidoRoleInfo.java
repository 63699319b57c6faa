/*
 * Plain serializable holder for a role id, role name and heat text, all public.
 */
package com.quatatec.doudouyima.module.chat.bean;

import java.io.Serializable;

public class AidoRoleInfo implements Serializable {
    public String roleId;
    public String roleName;
    public String heatStr;
}
