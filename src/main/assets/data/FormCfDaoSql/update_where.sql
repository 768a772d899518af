tab_id in (select _id from wf_step_tab where step_id = :p_step_id) and cfid = :p_cfid and pk is :p_pk and cgid is :p_cgid and tab_pk is :p_tab_pk and drill_idx is :p_drill_idx
