(h.hide_cfid = :p_cfid and h.tab_id is :p_cgid and src.tab_pk is :p_tab_pk and h.hide_drill_idx is :p_drill_idx)
