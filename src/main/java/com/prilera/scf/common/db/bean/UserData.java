/*
 * Defines the greenDAO entity for the user row: public fields that UserDataDao maps column by
 * column, a nullable Long key that the database fills on insert, and constructors for building a
 * row with or without that key.
 */
package com.prilera.scf.common.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The logged-in user as kept in the local database (one row, see UserDataBeanUtil).
 */
@Entity
public class UserData {
    @Id(autoincrement = true)
    public Long id;
    public String userId;
    public String userDetailsId;
    public String userType;
    public String userName;
    public String userIcon;
    public String userPhone;
    public String realName;
    public String email;
    public String roleId;
    public String roleName;

    /**
     * Leaves id null so that inserting lets AUTOINCREMENT pick the key and
     * UserDataDao.updateKeyAfterInsert write it back.
     */
    public UserData(String userId, String userDetailsId, String userType, String userName,
            String userIcon, String userPhone, String realName, String email, String roleId,
            String roleName) {
        this(null, userId, userDetailsId, userType, userName, userIcon, userPhone, realName, email,
                roleId, roleName);
    }

    public UserData(Long id, String userId, String userDetailsId, String userType,
            String userName, String userIcon, String userPhone, String realName, String email,
            String roleId, String roleName) {
        this.id = id;
        this.userId = userId;
        this.userDetailsId = userDetailsId;
        this.userType = userType;
        this.userName = userName;
        this.userIcon = userIcon;
        this.userPhone = userPhone;
        this.realName = realName;
        this.email = email;
        this.roleId = roleId;
        this.roleName = roleName;
    }

    /**
     * Needed by UserDataDao.readEntity, which creates an empty entity and then fills every field
     * from the cursor.
     */
    public UserData() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
